/*
 * Holds one version record (version, url and description) as plain strings that are set and read
 * through accessors. Nothing here parses or checks them, so each stays null until it is set.
 */
package com.torvara.chinachess;

/**
 * What the update server's XML says of the newest version.
 */
public class UpdataInfo {
	private String version;
	private String url;
	private String description;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
