package network.rxokhttp.call;

/**
 *
 * 请求回调
 *
 */
public interface Callback<T> {

    /**
     * 请求后返回
     *
     * @param call 请求实体
     * @param response 返回结果
     */
    void onResponse(Call<T> call, final Response<T> response);

    /**
     * 失败后返回
     *
     * @param call 请求实体
     * @param throwable 异常
     */
    void onFailure(Call<T> call, Throwable throwable);

}
