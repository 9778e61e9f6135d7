/*
 * A plain holder with public fields and no logic.
 */
package unnamed;

/**
 * The feature switches and service keys of this build, read from assets/app.xml by
 * AppConfigLoader and held by the application.
 */
public final class AppConfig {
	public boolean isHD;
	/**
	 * isAllowPDF, isVideoHelp and the record-audio, record-video and camera switches start true.
	 * Every other flag starts false and every String null until it is assigned.
	 */
	public boolean isAllowPDF = true;
	public boolean isAllowSync;
	public String facebookAppId;
	public String facebookAppUrl;
	public String facebookAppKey;
	public String flurryKey;
	public boolean isAllowLandscape;
	public String mainActivity;
	public boolean isAllowSpen;
	public boolean isAllowFilterImg;
	public boolean isVideoHelp = true;
	public boolean isCheckLicense;
	public boolean isAllowAnalytic;
	public boolean isAllowSketch;
	public boolean isAllowWidget;
	public boolean isAd;
	public boolean isAllowIap;
	/**
	 * ActivityComponents.setDocumentProvider takes a value of this kind and ignores it when it is
	 * null or blank.
	 */
	public String documentProvider;
	public String dropboxAppKey;
	public String dropboxAppSecret;
	public boolean isAllowRecordAudio = true;
	public boolean isAllowRecordVideo = true;
	public boolean isAllowCamera = true;
	public boolean isAllowPhotoFrame;
	public String versionNamePrev;
	/** The store the build is made for ("google", "samsung", "amazon", ...). */
	public String appstore;
	public String appSubPath;

	public boolean restricted;
	public String region;
	public boolean flagN;
	public boolean flagJ;
}
