package com.lorderel.api.data.TalentPost;

import java.io.Serializable;

/**
 * Request body of employer-side action 10053. No screen in this app builds one, so it has no keys.
 */
public class ChatLogUpdatePost implements Serializable {
}
