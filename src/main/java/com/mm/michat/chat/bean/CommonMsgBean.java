/*
 * Mutable holder for a common message: id, Ext, text, type, sender nickname and head photo, high,
 * and a list of Botton entries that each carry a name and a url. The getters and setters read and
 * write the public fields directly, and toString prints every field, including the Botton list.
 */
package com.mm.michat.chat.bean;

import java.util.ArrayList;
import java.util.List;

public class CommonMsgBean {
	private static final long serialVersionUID = -7060210544600464481L;
	public String id;
	public String Ext;
	public String text;
	/**
	 * getType and setType read and write this field, so the accessor names do not follow the field
	 * name.
	 */
	public String get_type;
	public String nickname;
	public String headphoto;
	public String high;
	public List<Botton> botton;

	public String getText() {
		return text;
	}

	public String getId() {
		return id;
	}

	public String getExt () {
		return Ext;
	}

	public String getType() {
		return get_type;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadphoto() {
		return headphoto;
	}

	public String getHigh() {
		return high;
	}

	public List<Botton> getBotton() {
		return botton;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setExt (String Ext) {this.Ext=Ext;}

	public void setType(String get_type) {
		this.get_type = get_type;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setHeadphoto(String headphoto) {
		this.headphoto = headphoto;
	}

	public void setHigh(String high) {
		this.high = high;
	}

	public void setBotton(List<Botton> botton) {
		this.botton = botton;
	}

	@Override
	public String toString() {
		return "CommonMsgBean{" +
				"id='" + id + '\'' +
				", Ext='" + Ext + '\'' +
				", text='" + text + '\'' +
				", get_type='" + get_type + '\'' +
				", nickname='" + nickname + '\'' +
				", headphoto='" + headphoto + '\'' +
				", high='" + high + '\'' +
				", botton=" + botton +
				'}';
	}

	/**
	 * Starts botton as an empty list, so getBotton returns a list rather than null until setBotton
	 * replaces it; setBotton(null) can still make it null.
	 */
	public CommonMsgBean() {
		botton = new ArrayList<>();
	}

	public static class Botton {
		public String name;
		public String url;

		public String getName() {
			return name;
		}

		public String getUrl() {
			return url;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}

}
