// Stand-in for the host's push channel message that reports a position, a Wire 1.x protobuf (host app not here).
package com.didi.onecar.lib.net.push.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CollectSvrCoordinateReq extends Message {
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String phone;

    @ProtoField(tag = 2, type = Datatype.DOUBLE)
    public final Double lat;

    @ProtoField(tag = 3, type = Datatype.DOUBLE)
    public final Double lng;

    @ProtoField(tag = 4, type = Datatype.ENUM, enumType = CoordinateType.class)
    public final CoordinateType type;

    @ProtoField(tag = 5, type = Datatype.BOOL)
    public final Boolean pull_peer;

    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer state;

    @ProtoField(tag = 7, type = Datatype.FLOAT)
    public final Float accuracy;

    @ProtoField(tag = 8, type = Datatype.INT32)
    public final Integer gps_source;

    @ProtoField(tag = 9, type = Datatype.DOUBLE)
    public final Double speed;

    @ProtoField(tag = 10, type = Datatype.DOUBLE)
    public final Double direction;

    @ProtoField(tag = 11, type = Datatype.INT32)
    public final Integer biztype;

    @ProtoField(tag = 12, type = Datatype.INT32)
    public final Integer role;

    @ProtoField(tag = 13, type = Datatype.DOUBLE)
    public final Double pre_lng;

    @ProtoField(tag = 14, type = Datatype.DOUBLE)
    public final Double pre_lat;

    private CollectSvrCoordinateReq(Builder builder) {
        this.phone = builder.phone;
        this.lat = builder.lat;
        this.lng = builder.lng;
        this.type = builder.type;
        this.pull_peer = builder.pull_peer;
        this.state = builder.state;
        this.accuracy = builder.accuracy;
        this.gps_source = builder.gps_source;
        this.speed = builder.speed;
        this.direction = builder.direction;
        this.biztype = builder.biztype;
        this.role = builder.role;
        this.pre_lng = builder.pre_lng;
        this.pre_lat = builder.pre_lat;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<CollectSvrCoordinateReq> {
        public String phone;
        public Double lat;
        public Double lng;
        public CoordinateType type;
        public Boolean pull_peer;
        public Integer state;
        public Float accuracy;
        public Integer gps_source;
        public Double speed;
        public Double direction;
        public Integer biztype;
        public Integer role;
        public Double pre_lng;
        public Double pre_lat;

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder lat(Double lat) {
            this.lat = lat;
            return this;
        }

        public Builder lng(Double lng) {
            this.lng = lng;
            return this;
        }

        public Builder type(CoordinateType type) {
            this.type = type;
            return this;
        }

        public Builder pull_peer(Boolean pull_peer) {
            this.pull_peer = pull_peer;
            return this;
        }

        public Builder state(Integer state) {
            this.state = state;
            return this;
        }

        public Builder accuracy(Float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder gps_source(Integer gps_source) {
            this.gps_source = gps_source;
            return this;
        }

        public Builder speed(Double speed) {
            this.speed = speed;
            return this;
        }

        public Builder direction(Double direction) {
            this.direction = direction;
            return this;
        }

        public Builder biztype(Integer biztype) {
            this.biztype = biztype;
            return this;
        }

        public Builder role(Integer role) {
            this.role = role;
            return this;
        }

        public Builder pre_lng(Double pre_lng) {
            this.pre_lng = pre_lng;
            return this;
        }

        public Builder pre_lat(Double pre_lat) {
            this.pre_lat = pre_lat;
            return this;
        }

        @Override
        public CollectSvrCoordinateReq build() {
            return new CollectSvrCoordinateReq(this);
        }
    }
}
