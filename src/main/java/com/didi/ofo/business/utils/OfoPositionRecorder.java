package com.didi.ofo.business.utils;

import android.content.Context;
import android.text.TextUtils;

import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.utils.JsonUtil;
import com.didi.bike.utils.MainHandler;
import com.didi.ofo.business.model.OfoBaseObject;
import com.didi.ofo.business.model.OfoGpsPoint;
import com.didi.ofo.business.net.OfoRequestService;
import com.didi.ofo.business.net.OfoRpcCallback;
import com.didi.ofo.business.net.request.OfoRequest;
import com.didi.ofo.business.store.OfoLoginFacade;
import com.didi.ofo.business.store.OfoPreferences;
import com.didi.onecar.base.AppContextHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the positions of a ride in a file, one JSON point a line, for the order named in
 * OfoPreferences; reads them back for the route and uploads them. File work runs on one
 * background thread, in the order it is asked for; callbacks come on the main thread.
 */
public class OfoPositionRecorder {

    public interface ReadPointsCallback {
        void onReadSuccess(List<OfoGpsPoint> points);

        void onReadFailed();
    }

    private static final String TAG = "OfoPositionRecorder";
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();

    private final MainHandler mainHandler = new MainHandler();
    private File recordFile;
    private boolean readStopped;
    private volatile boolean uploadStopped;

    private static File file(Context context) {
        return new File(context.getFilesDir(), "ofo_route_record");
    }

    /**
     * Goes on with the file when it holds this order's positions, else starts it anew.
     */
    public void startRecord(Context context, String orderNo) {
        if (!TextUtils.equals(orderNo, OfoPreferences.getInstance().getRouteRecordOrderNo())) {
            deleteRecordFile(context);
            OfoPreferences.getInstance().setRouteRecordOrderNo(orderNo);
        }
        recordFile = file(context);
    }

    /**
     * @param deleteRecord whether the positions recorded so far are dropped too
     */
    public void stopRecord(boolean deleteRecord) {
        if (deleteRecord && recordFile != null) {
            delete(recordFile);
        }
        recordFile = null;
    }

    /**
     * Appends the point while recording; does nothing otherwise.
     */
    public void recordOnePosition(final OfoGpsPoint point) {
        final File target = recordFile;
        if (target == null) {
            return;
        }
        IO.execute(new Runnable() {
            @Override
            public void run() {
                try (Writer writer = new OutputStreamWriter(new FileOutputStream(target, true), "UTF-8")) {
                    writer.write(JsonUtil.jsonFromObject(point) + "\n");
                } catch (Exception e) {
                    LogHelper.e(TAG, "cannot record a position", e);
                }
            }
        });
    }

    public boolean isRecordFileExist(Context context) {
        return file(context).exists();
    }

    public void deleteRecordFile(Context context) {
        delete(file(context));
    }

    private static void delete(final File file) {
        IO.execute(new Runnable() {
            @Override
            public void run() {
                file.delete();
            }
        });
    }

    private static List<OfoGpsPoint> readPoints() throws Exception {
        List<OfoGpsPoint> points = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream(file(AppContextHolder.getContext())), "UTF-8"))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                points.add(JsonUtil.objectFromJson(line, OfoGpsPoint.class));
            }
        }
        return points;
    }

    /**
     * Calls back with the recorded points, or onReadFailed when the file cannot be read; nothing
     * once stopReadRecordPoints has been called.
     */
    public void readRecordPoints(final ReadPointsCallback callback) {
        readStopped = false;
        IO.execute(new Runnable() {
            @Override
            public void run() {
                List<OfoGpsPoint> read = null;
                try {
                    read = readPoints();
                } catch (Exception e) {
                    LogHelper.e(TAG, "cannot read the recorded positions", e);
                }
                final List<OfoGpsPoint> points = read;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (readStopped) {
                            return;
                        }
                        if (points != null) {
                            callback.onReadSuccess(points);
                        } else {
                            callback.onReadFailed();
                        }
                    }
                });
            }
        });
    }

    public void stopReadRecordPoints() {
        readStopped = true;
    }

    /**
     * Sends the recorded points of the order to the server, which keeps them as its route, and
     * deletes the file once it has them. Not sent after stopUploadPoints.
     */
    public void uploadRecordPoints() {
        uploadStopped = false;
        IO.execute(new Runnable() {
            @Override
            public void run() {
                final UploadTrackRequest request = new UploadTrackRequest();
                try {
                    request.points = readPoints();
                } catch (Exception e) {
                    LogHelper.e(TAG, "cannot read the positions to upload", e);
                    return;
                }
                final Context context = AppContextHolder.getContext();
                request.orderNo = OfoPreferences.getInstance().getRouteRecordOrderNo();
                request.token = OfoLoginFacade.getInstance().getToken(context);
                if (uploadStopped) {
                    return;
                }
                OfoRequestService.doHttpRequest(context, request, new OfoRpcCallback<OfoBaseObject>(new OfoBaseObject()) {
                    @Override
                    public void onSuccess(OfoBaseObject response) {
                        deleteRecordFile(context);
                    }
                });
            }
        });
    }

    public void stopUploadPoints() {
        uploadStopped = true;
    }

    /**
     * The route of an order, as recorded on the phone.
     */
    private static final class UploadTrackRequest implements OfoRequest {
        public String orderNo;
        public String token;
        public List<OfoGpsPoint> points;

        @Override
        public String getPath() {
            return "/ofo/uploadTrack";
        }
    }
}
