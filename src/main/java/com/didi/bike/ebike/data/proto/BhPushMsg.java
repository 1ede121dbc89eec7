/*
 * Immutable protobuf message with two fields: tag 1 holds the type and tag 2 the content.
 * Instances are made only through Builder.build, which copies the builder's fields and hands the
 * builder to Wire's Message base.
 */
package com.didi.bike.ebike.data.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Push payload of the Tencent channel: the message type and its JSON content. Wire reads it
 * through the Builder.
 */
public final class BhPushMsg extends Message {
    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer msg_type;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String msg_content;

    private BhPushMsg(Builder builder) {
        msg_type = builder.msg_type;
        msg_content = builder.msg_content;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<BhPushMsg> {
        /**
         * Both builder fields start as null, and build() does not check them, so an unset field
         * stays null in the message.
         */
        public Integer msg_type;
        public String msg_content;

        public Builder msg_type(Integer msg_type) {
            this.msg_type = msg_type;
            return this;
        }

        public Builder msg_content(String msg_content) {
            this.msg_content = msg_content;
            return this;
        }

        @Override
        public BhPushMsg build() {
            return new BhPushMsg(this);
        }
    }
}
