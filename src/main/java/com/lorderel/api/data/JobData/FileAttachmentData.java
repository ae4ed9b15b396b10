/*
 * Describes one attachment by its name, stored file name and URL. It can work out the original
 * file name from the URL when none is stored.
 */
package com.lorderel.api.data.JobData;

public class FileAttachmentData {

    private String attachName;
    private String fileName;
    private String fileUrl;
    private String fileOriginalName;

    public String getAttachName() {
        return attachName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileName() {
        return fileName;
    }


    /**
     * Prefers a non-empty stored name. Otherwise it looks for the first "f=" in a non-empty
     * fileUrl and returns everything after it. It returns null when neither source gives a name.
     */
    public String getFileOriginalName() {

        if (fileOriginalName != null && !fileOriginalName.isEmpty()) {
            return fileOriginalName;
        } else if (fileUrl != null && !fileUrl.isEmpty()) {

            // For example "x?f=cv.pdf" gives index 2, and substring(4) returns "cv.pdf". The text
            // is not URL-decoded, and any later parameters remain in the result. The value is
            // cached in fileOriginalName, so later calls skip the search.
            int index = fileUrl.indexOf("f=");
            if (index != -1) {
                fileOriginalName = fileUrl.substring(index + 2, fileUrl.length());
                return fileOriginalName;
            }
        }

        return null;
    }
}
