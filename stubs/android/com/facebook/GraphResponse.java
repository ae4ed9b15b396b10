// Stand-in for the Facebook SDK (sign-in service): the answer to a Graph API request.
package com.facebook;

/**
 * Carries nothing: the request's callback is handed the object itself.
 */
public class GraphResponse {
}
