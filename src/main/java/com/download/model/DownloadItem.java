/*
 * Holds the state of one download: its url, local paths, sizes, speed, codes and a numeric state.
 * The list views display these items, and the manager's lists hold them. The constructor sets
 * defaults, builds the absolute .mp3 path and calls reset. reset can be called again later to give
 * a fresh task id and zero the speed and codes. Equality rests on the file name alone, and
 * isComplete checks the file on disk against the recorded sizes, which may change the state.
 */
package com.download.model;

import com.dj.act.app.MusicApplication;
import com.dj.util.LogUtil;

import java.io.File;
import java.io.Serializable;
import java.util.UUID;

public final class DownloadItem implements Serializable {

	/** 源文件路径 */
	public String url;

	/** 保存本地路径 */
	public String savePath;

	/** 文件保存绝对路径 */
	public String absPath;

	/** 文件名 */
	private String fileName;

	/** 文件大小 */
	private int fileSize;

	/** 已经下载文件大小 */
	private int loadedSize;

	/** 下载相关时间 */
	private long time;

	/** 下载速度(bs) */
	private float speed;

	/** 歌曲长度 */
	private int duration;

	private int state;

	/** 编码 **/
	private int coding = 0;

	private int synCoding;

	private int loadType;

	private boolean interim;

	private boolean ranged = true;

	private boolean syn = false;

	private int type = 1;

	private String taskId;

	private int serverIndex;

	public DownloadItem(String url, String fileName,
			String savePath, int type,int serverIndex) {
		this(url, fileName, savePath, type,serverIndex, (byte) 0);
	}

	private DownloadItem(String url, String fileName,
			String savePath, int type,int serverIndex, byte far) {
		// -100 marks a size not yet known; setFileSize stores only absolute values, so a negative
		// size means none was set.
		this.fileSize = -100;
		this.loadedSize = 0;
		this.state = 0;
		this.ranged = true;
		this.syn = false;
		this.type = 1;
		this.url = url;
		this.fileName = fileName;
		this.savePath = savePath;
		this.loadedSize = 0;
		this.type = type;
		// No separator is inserted, so savePath must end with one: a savePath of " /sdcard/music/
		// " and a name of "song" give "/sdcard/music/song.mp3".
		this.absPath = savePath.trim() + fileName + ".mp3";
		this.serverIndex = serverIndex;
		reset();
		this.state = 0;
	}

	public void reset() {
		this.syn = false;
		// Each reset draws a new random task id; state, sizes and paths are left as they were.
		this.taskId = UUID.randomUUID().toString();
		this.speed = 0;
		this.coding = 0;
		this.synCoding = 0;
		LogUtil.log(getClass().getSimpleName(), "清理完毕");
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setFileSize(int fileSize) {
		// The absolute value is stored, so -2048 becomes 2048; Integer.MIN_VALUE stays negative
		// because its absolute value overflows.
		this.fileSize = Math.abs(fileSize);
	}

	public void setAbsPath(String path) {
		this.absPath = path;
	}

	public void setSyn(boolean v) {
		this.syn = v;
	}

	public int getType() {
		return this.type;
	}

	public void setLoadedSize(int loadedSize) {
		this.loadedSize = Math.abs(loadedSize);
	}

	public void clearType() {
		this.type = 0;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getFileName() {
		return this.fileName;
	}

	public void setCoding(int coding) {
		this.coding = coding;
	}

	public int getFileSize() {
		return this.fileSize;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj == null) {
			return false;
		}

		if (getClass() != obj.getClass()) {
			return false;
		}

		DownloadItem other = (DownloadItem) obj;
		// Only fileName is compared, so items with different urls or paths but the same name are
		// equal in list and set lookups.
		if (this.fileName == null) {
			if (other.fileName != null) {
				return false;
			}
		} else if (!this.fileName.equals(other.fileName)) {
			return false;
		}
		return true;
	}

	public int getLoadedSize() {
		return this.loadedSize;
	}

	public int getState() {
		return this.state;
	}

	public float getSpeed() {
		return this.speed;
	}

	@Override
	public int hashCode() {
		int i = 0;
		if (this.fileName == null) {
			i = 0;
		} else {
			i = this.fileName.hashCode();
		}
		// Matches equals by hashing the name alone; a null name gives 31.
		return 31 + i;
	}

	public int getCoding() {
		return this.coding;
	}

	public String getFullUrl() {
		String fullUri = null;
		// The stream server chosen by serverIndex is prefixed to the relative url; a null or empty
		// url gives an empty string rather than the bare server address.
		if (url != null && url.length() != 0) {
			fullUri = MusicApplication.getInstance().getStreamServer(serverIndex)
					+ url;
		} else {
			fullUri = "";
		}
		return fullUri;
	}
	
	public String getFullPath(){
		String fullUri = null;
		if (url != null && url.length() != 0) {
			// Same rule as getFullUrl, but with the download server for serverIndex.
			fullUri = MusicApplication.getInstance().getDownloadServer(serverIndex)
					+ url;
		} else {
			fullUri = "";
		}
		return fullUri;
	}

	public String getUrl() {
		if(url==null) return "";
		return this.url;
	}

	public String getAbsPath() {
		return this.absPath;
	}

	public int getDuration() {
		return this.duration;
	}

	public int getSynCoding() {
		return this.synCoding;
	}

	public boolean isRange() {
		return this.ranged;
	}

	public boolean isSyn() {
		return this.syn;
	}

	public boolean isFinished() {
		return this.state == 1;
	}

	public boolean isComplete() {
		boolean flag = false;
		File file = new File(this.absPath);
		// A missing or empty file resets the loaded size to 0 and counts as incomplete, whatever
		// the state.
		if (file.exists() == false || file.length() == 0) {
			setLoadedSize(0);
			flag = false;
			LogUtil.log(getClass().getSimpleName(), "没有文件");
		} else if (this.fileSize > 0) {
			if (this.loadedSize == this.fileSize) {
				flag = true;
			} else {
				flag = false;
			}
		} else if (this.state == 3) {
			flag = true;
		} else {
			flag = false;
		}

		// A state-3 item that fails the check is reset and moved to state 2: fileSize 1000,
		// loadedSize 800 and state 3 return false and leave state 2 with a new task id.
		if (flag == false) {
			if (this.state == 3) {
				reset();
				this.state = 2;
			}
		}

		LogUtil.log(getClass().getSimpleName(), this.fileName + "下载完成? " + flag + "  状态："
				+ this.state + "已经下载：" + this.loadedSize);
		return flag;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("DocumentItem [id=");
		sb.append(taskId);
		sb.append(", mSavePath=");
		sb.append(savePath);
		sb.append(", mUrl=");
		sb.append(url);
		sb.append(", fullUrl = ");
		// getFullUrl goes through MusicApplication.getInstance(), so printing an item with a
		// non-empty url needs the application instance.
		sb.append(getFullUrl());
		sb.append(", absPath=");
		sb.append(absPath);
		sb.append(", mFileName=");
		sb.append(fileName);
		sb.append(", mFileSize=");
		sb.append(fileSize);
		sb.append(", mLoadedSize=");
		sb.append(loadedSize);
		sb.append(", mTime=");
		sb.append(time);
		sb.append(", mSpeed=");
		sb.append(speed);
		sb.append(", mDuration=");
		sb.append(duration);
		sb.append(", mState=");
		sb.append(state);
		sb.append(", mCoding=");
		sb.append(coding);
		sb.append(", mSynCoding=");
		sb.append(synCoding);
		sb.append(", loadType=");
		sb.append(loadType);
		sb.append(", isInterim=");
		sb.append(interim);
		sb.append(", isRange=");
		sb.append(ranged);
		sb.append(", isSyn=");
		sb.append(syn);
		sb.append(", type=");
		sb.append(type);
		sb.append("]");
		return sb.toString();
	}

}
