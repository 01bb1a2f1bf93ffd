// Stand-in for the UMP consent service: see UserMessagingPlatform.
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Only INVALID_OPERATION exists in this stub; the UMP SDK also defines INTERNAL_ERROR,
     * INTERNET_ERROR and TIME_OUT.
     */
    public static final class ErrorCode {
        public static final int INVALID_OPERATION = 3;

        private ErrorCode() {
        }
    }
}
