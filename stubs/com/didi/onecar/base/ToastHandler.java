// Stand-in for the host framework's toast model (host app not here).
package com.didi.onecar.base;

import android.widget.Toast;

public class ToastHandler {
    public enum ToastType {
        INFO, ERROR
    }

    public static class ToastInfo {
        private CharSequence message;
        private ToastType type = ToastType.INFO;
        private int duration = Toast.LENGTH_SHORT;

        public ToastInfo setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public ToastInfo setToastType(ToastType type) {
            this.type = type;
            return this;
        }

        /** Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
        public ToastInfo setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public CharSequence getMessage() {
            return message;
        }

        public int getDuration() {
            return duration;
        }
    }
}
