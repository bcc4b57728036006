package com.ixterix.volley.toolbox;

import com.ixterix.volley.AuthFailureError;

/**
 * 授权认证，用于用户的自动认证。允许程序获取认证信息，通过经过认证信道来发送请求， 如果授权前失效则抛出AuthFailureError
 */
public interface Authenticator {
    /**
     * 频繁的调用账户管理服务来获取或提示用户授权AuthToken
     */
    public String getAuthToken() throws AuthFailureError;

    /**
     * 使一个AuthToken无效
     *
     * @param authToken 需要失效的token
     */
    public void invalidateAuthToken(String authToken);
}
