package com.lorderel.api.data.TalentPost;

import java.io.Serializable;

/**
 * Request body of employer-side action 10017. No screen in this app builds one, so it has no keys.
 */
public class ReNameFolderInfo implements Serializable {
}
