// Stand-in for the Facebook SDK (sign-in service): a completed login.
package com.facebook.login;

/**
 * Its token is the current access token when the login's callback runs.
 */
public class LoginResult {
}
