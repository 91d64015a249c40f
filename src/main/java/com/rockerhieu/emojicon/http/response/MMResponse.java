/*
 * Generic serializable envelope for a server reply, holding a code, a message and a typed payload.
 */
package com.rockerhieu.emojicon.http.response;

import java.io.Serializable;

public class MMResponse<DATA> implements Serializable {

	public String code;// 响应代码
	public String msg; // 提示消息
	public DATA data; // 请求的数据

}
