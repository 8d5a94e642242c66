package com.BraveTro.interfaces;

/*
 * Receives the reply of an API call: isSuccess is false when the call failed, and result is then no reply.
 */
public interface APIResult {
	void getResult(boolean isSuccess, String result);
}
