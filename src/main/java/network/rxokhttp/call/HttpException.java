package network.rxokhttp.call;

/**
 * A non-2xx HTTP answer, carrying the response so that its error body can be read.
 */
public class HttpException extends RuntimeException {
    private final int code;
    /**
     * transient: the response is not serialized with the exception, so it is null after
     * deserialization.
     */
    private final transient Response<?> response;

    public HttpException(Response<?> response) {
        super("HTTP " + response.code() + " " + response.message());
        this.code = response.code();
        this.response = response;
    }

    public int code() {
        return code;
    }

    public Response<?> response() {
        return response;
    }
}
