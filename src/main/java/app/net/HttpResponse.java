package app.net;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

/**
 * Owns the connection; close() disconnects it, so the response must be fully read before closing.
 */
public final class HttpResponse implements Closeable {
    public final HttpURLConnection connection;

    public HttpResponse(HttpURLConnection connection) {
        this.connection = connection;
    }

    /**
     * Returns a description of the failed request including the error body, or null when the
     * response code is 2xx.
     */
    public String readError() {
        HttpURLConnection connection = this.connection;
        boolean successful = false;
        try {
            // Integer division maps every 2xx code to 2, e.g. 204 / 100 == 2. If reading the code
            // throws, successful stays false and the response is reported as a failure.
            if (connection.getResponseCode() / 100 == 2) {
                successful = true;
            }
        } catch (IOException ignored) {
        }
        if (!successful) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("Unable to fetch ");
                sb.append(connection.getURL());
                sb.append(". Failed with ");
                sb.append(connection.getResponseCode());
                sb.append("\n");
                // A response with no body has no error stream.
                if (this.connection.getErrorStream() == null) {
                    return sb.toString();
                }
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(this.connection.getErrorStream()));
                StringBuilder sb2 = new StringBuilder();
                try {
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        sb2.append(readLine);
                        sb2.append('\n');
                    }
                } catch (Throwable readError) {
                    // The reader is closed before rethrowing, so a failed read does not leave it
                    // open.
                    try {
                        bufferedReader.close();
                    } catch (Exception ignored) {
                    }
                    throw readError;
                }
                String errorBody = sb2.toString();
                try {
                    bufferedReader.close();
                } catch (Exception ignored) {
                }
                sb.append(errorBody);
                return sb.toString();
            } catch (IOException e) {
                // Any IOException, including a second failure of getResponseCode, is returned as
                // its message, which may be null.
                s3.c_2.c("get error failed ", e);
                return e.getMessage();
            }
        }
        return null;
    }

    @Override
    public void close() {
        this.connection.disconnect();
    }

}
