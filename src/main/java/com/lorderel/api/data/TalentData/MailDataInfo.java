/*
 * Read-only holder of one mail's sender, subject and body; getSenderData returns the FromUser
 * sender record.
 */
package com.lorderel.api.data.TalentData;

import java.io.Serializable;

/*
 * 信件內容：寄件者、主旨與內文
 */
public class MailDataInfo implements Serializable {

    private MailSenderData FromUser;
    private String Subject;
    private String Content;

    public MailSenderData getSenderData() {
        return FromUser;
    }

    public String getSubject() {
        return Subject;
    }

    public String getContent() {
        return Content;
    }
}
