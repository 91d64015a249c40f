/*
 * Generic response envelope: code, message, status defaulting to 1, error details and typed data.
 */
package network.response;

/**
 * 基础返回数据格式
 */
public class BaseResponse<T>{

	public static final int NETERROR = -1;;// 网络失败
    
    public int code;
    
    public String msg;

    public int status = 1; 
    /**
     * 后台返回的错误信息
     */
    public ErrorMsg errmsg;
	
	public T data;
	
}
