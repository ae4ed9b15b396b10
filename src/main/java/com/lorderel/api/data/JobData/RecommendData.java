/*
 * Gson model of one recommendation entry: title, large and small image, web value, content, a push
 * flag, a timestamp and a deadline. push, timeStamp and deadline use wrapper types, so a missing
 * key leaves them null rather than false or 0. Unboxing them without a null check throws
 * NullPointerException.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

public class RecommendData {

	@SerializedName("title")
	private String title;
    
    @SerializedName("imageL")
	private String imageL;
    
    @SerializedName("imageS")
	private String imageS;
    
    @SerializedName("web")
	private String web;
    
    @SerializedName("push")
	private Boolean push;
    
    /**
     * Both timeStamp and deadline are boxed Long values, so compare them with equals or after a
     * null check, not with ==.
     */
    @SerializedName("timeStamp")
	private Long timeStamp;
    
    @SerializedName("deadline")
	private Long deadline;
    
    @SerializedName("content")
	private String content;
	
    
    /**
     * The explicit no-arg constructor serves Gson and any caller that fills the fields through the
     * setters.
     */
    public RecommendData(){
    	
    }

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageL() {
		return imageL;
	}

	public void setImageL(String imageL) {
		this.imageL = imageL;
	}

	public String getImageS() {
		return imageS;
	}

	public void setImageS(String imageS) {
		this.imageS = imageS;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}

	public Boolean getPush() {
		return push;
	}

	public void setPush(Boolean push) {
		this.push = push;
	}

	public Long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(Long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public Long getDeadline() {
		return deadline;
	}

	public void setDeadline(Long deadline) {
		this.deadline = deadline;
	}
	
	public String getContent() {
		return this.content;
	}
	
	public void setContent(String content) {
		this.content = content;
	}

	
}
