/*
 * Holds one album entry of an album list behind getters and setters, with every field a string
 * that starts empty, including the count in item_cnt. The setters store whatever they are given,
 * so passing null replaces the empty default with null.
 */
package com.zendalia.data.content.raw.info;

/**
 * 专辑列表项
 */
public class HjAlbumListItem {
	private String id = "";
	private String name = "";
	private String cover = "";
	private String is_list = "";
	private String module_type = "";
	private String module_id = "";
	/**
	 * Kept as text, so any number in it must be parsed by whoever reads it.
	 */
	private String item_cnt = "";
	private String desc = "";
	private String detaid_url = "";
	private String package_name = "";

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getIs_list() {
		return is_list;
	}
	public void setIs_list(String is_list) {
		this.is_list = is_list;
	}
	public String getModule_type() {
		return module_type;
	}
	public void setModule_type(String module_type) {
		this.module_type = module_type;
	}
	public String getModule_id() {
		return module_id;
	}
	public void setModule_id(String module_id) {
		this.module_id = module_id;
	}
	public String getItem_cnt() {
		return item_cnt;
	}
	public void setItem_cnt(String item_cnt) {
		this.item_cnt = item_cnt;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getDetaid_url() {
		return detaid_url;
	}
	public void setDetaid_url(String detaid_url) {
		this.detaid_url = detaid_url;
	}
	public String getPackage_name() {
		return package_name;
	}
	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}

	/**
	 * Prints only id, name, module_type and item_cnt; cover, desc, the URL and package name are
	 * left out, so the text is not a full dump of the item.
	 */
	@Override
	public String toString() {
		return "HjAlbumListItem [id=" + id + ", name=" + name + ", module_type=" + module_type
				+ ", item_cnt=" + item_cnt + "]";
	}
}
