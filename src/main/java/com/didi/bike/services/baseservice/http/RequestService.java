package com.didi.bike.services.baseservice.http;

/**
 * Represent the service interface of http request service.
 *
 * In the concept, every request service is related to an API url.
 * To refactor some enum, RequestService could be a template for all the enum class.
 *
 * For example, to define an enum class with RequestService interface:
 * public enum JSApi implements RequestService<JSApi> {
 *
 *     CAN_OPEN_BELL("api/canOpenBell"),
 *     OPEN_BELL("api/openBell"),
 *     ;
 *     private String url;
 *     JSApi(String url) {
 *         this.url = url;
 *     }
 *
 *     public String getUrl() {
 *         return url;
 *     }
 *
 *     public Class<JSApi> getService() {
 *         return JSApi.class;
 *     }
 * }
 */
public interface RequestService<T> {
    /**
     * Get url of specified request service.
     *
     * @return url
     */
    String getUrl();

    /**
     * Get clazz of RequestService subclass.
     *
     * @return Class
     */
    Class<T> getService();
}
