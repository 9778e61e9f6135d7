/*
 * Opens the app.xml asset, walks it with an XmlPullParser, and for each start tag named const
 * reads its attributes into a new AppConfig that is installed on the application. It then pushes
 * the document provider into ActivityComponents, two key pairs into KeyStore and a key pair into
 * EvernoteKeys, all static holders. Each flag attribute has its own default, kept when the
 * attribute is absent or blank. Every path ends by returning false, so success shows only through
 * the config set on the application and the keys stored.
 */
package unnamed;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.shelf.simple.SimpleDocShelfActivity;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class AppConfigLoader
{
    // Reads the <const> element of assets/app.xml into the application config and service keys.
    public static boolean loadAppConfig(HandyNoteAndroidApplication app)
    {
        // Declared outside the try so the finally block can close it on every path; it stays null
        // when the asset could not be opened.
        InputStream is = null;
        try
        {
            is = app.getAssets().open("app.xml");
            XmlPullParserFactory fac = XmlPullParserFactory.newInstance();
            fac.setNamespaceAware(true);
            XmlPullParser xp = fac.newPullParser();
            // The stream is decoded as UTF-8 whatever the document itself declares.
            xp.setInput(is, "UTF-8");
            int eventType = xp.getEventType();
            // Every start tag in the document is examined, not only the first, so if app.xml held
            // two const elements each would build its own AppConfig and set the keys again, and
            // the last one would win.
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                // Only START_TAG events have a case; every other event just falls through to
                // next().
                switch (eventType)
                {
                    case (XmlPullParser.START_TAG):
                        String tag = xp.getName();
                        // These locals are reset to null for every start tag, so no value read
                        // from one const element carries over into the next.
                        String strPage = null;
                        String dropbox_app_key = null;
                        String dropbox_app_secret = null;
                        String _versionNamePrev = null;
                        String _isad = null;
                        String _appstore = null;
                        String _appSubPath = null;
                        boolean isAd = false;
                        String _isAllowSpen = null;
                        String _isRecordAudio = null;
                        String _isRecordVedio = null;
                        String _isAllowCamera = null;
                        String _isAllowWidget = null;
                        String _isAllowPhotoframe = null;
                        String _isAllowAnalytic = null;
                        String _isCheckLicense = null;
                        String _isVedioHelp = null;
                        String _isAllowFilterImg = null;
                        String _isLandscape = null;
                        String _isAllowPDF = null;
                        String _mainActivityClass = null;

                        String facebookAppId = null;
                        String facebookAppUrl = null;
                        String flurryKey = null;
                        String _isAllowSync = null;

                        // Elements with any other name are skipped whatever their depth, and no
                        // error is raised when app.xml has no const element at all.
                        if (tag.equals("const"))
                        {
                            // An absent document_provider stays null and is passed unchanged both
                            // to the config and to ActivityComponents.
                            strPage = xp.getAttributeValue(null, "document_provider");
                            dropbox_app_key = xp.getAttributeValue(null, "dropbox_app_key");
                            dropbox_app_secret = xp.getAttributeValue(null, "dropbox_app_secret");
                            _versionNamePrev = xp.getAttributeValue(null, "versionName_prev");
                            _isad = xp.getAttributeValue(null, "isAd");
                            _appstore = xp.getAttributeValue(null, "appstore");
                            _appSubPath = xp.getAttributeValue(null, "appSubPath");
                            // A missing or blank appSubPath falls back to "com.dorlanex".
                            if (StringUtils.isBlank(_appSubPath))
                            {
                                _appSubPath = "com.dorlanex";
                            }
                            // Boolean.parseBoolean yields true only for the text "true" in any
                            // letter case and never throws, so values such as "yes" or "1" read as
                            // false.
                            if (!StringUtils.isBlank(_isad))
                            {
                                try
                                {
                                    isAd = Boolean.parseBoolean(_isad);
                                }
                                catch (Exception e)
                                {
                                }
                            }

                            // Defaults to true, and any non-blank value other than "true" turns it
                            // off: isAllowRecordAudio="no" gives false, while a missing or blank
                            // attribute keeps true. The same holds for the other flags that
                            // default to true: isAllowRecordVedio, isAllowCamera, isVedioHelp and
                            // isAllowPDF.
                            boolean isRecordAudio = true;
                            _isRecordAudio = xp.getAttributeValue(null, "isAllowRecordAudio");
                            if (!StringUtils.isBlank(_isRecordAudio))
                            {
                                try
                                {
                                    isRecordAudio = Boolean.parseBoolean(_isRecordAudio);
                                }
                                catch (Exception e)
                                {
                                }
                            }

                            boolean isRecordVedio = true;
                            _isRecordVedio = xp.getAttributeValue(null, "isAllowRecordVedio");
                            if (!StringUtils.isBlank(_isRecordVedio))
                            {
                                try
                                {
                                    isRecordVedio = Boolean.parseBoolean(_isRecordVedio);
                                }
                                catch (Exception e)
                                {
                                }
                            }
                            boolean isAllowCamera = true;
                            _isAllowCamera = xp.getAttributeValue(null, "isAllowCamera");
                            if (!StringUtils.isBlank(_isAllowCamera))
                            {
                                try
                                {
                                    isAllowCamera = Boolean.parseBoolean(_isAllowCamera);
                                }
                                catch (Exception e)
                                {
                                }
                            }


                            // Defaults to false, like isAd and the other flags that follow apart
                            // from isVedioHelp and isAllowPDF; only a value spelled "true", in any
                            // case, switches it on.
                            boolean isAllowIap = false;
                            String _isAllowIap = xp.getAttributeValue(null, "isAllowIap");
                            if (!StringUtils.isBlank(_isAllowIap))
                            {
                                try
                                {
                                    isAllowIap = Boolean.parseBoolean(_isAllowIap);
                                }
                                catch (Exception e)
                                {
                                }
                            }
                            boolean isAllowSketch = false;
                            String _isAllowSketch = xp.getAttributeValue(null, "isAllowSketch");
                            if (!StringUtils.isBlank(_isAllowSketch))
                            {
                                try
                                {
                                    isAllowSketch = Boolean.parseBoolean(_isAllowSketch);
                                }
                                catch (Exception e)
                                {
                                }
                            }

                            boolean isAllowWidget = false;
                            _isAllowWidget = xp.getAttributeValue(null, "isAllowWidget");
                            if (!StringUtils.isBlank(_isAllowWidget))
                            {
                                try
                                {
                                    isAllowWidget = Boolean.parseBoolean(_isAllowWidget);
                                }
                                catch (Exception e)
                                {
                                }
                            }

                            boolean isAllowPhotoframe = false;
                            // The attribute is read as isAllowPhotoFrame with a capital F, and XML
                            // attribute names are case-sensitive, so isAllowPhotoframe in app.xml
                            // would be ignored.
                            _isAllowPhotoframe = xp.getAttributeValue(null, "isAllowPhotoFrame");
                            if (!StringUtils.isBlank(_isAllowPhotoframe))
                            {
                                try
                                {
                                    isAllowPhotoframe = Boolean.parseBoolean(_isAllowPhotoframe);
                                }
                                catch (Exception e)
                                {
                                }
                            }
                            boolean isAllowAnalytic = false;
                            _isAllowAnalytic = xp.getAttributeValue(null, "isAllowAnalytic");
                            if (!StringUtils.isBlank(_isAllowAnalytic))
                            {
                                try
                                {
                                    isAllowAnalytic = Boolean.parseBoolean(_isAllowAnalytic);
                                }
                                catch (Exception e)
                                {
                                }
                            }


                            boolean isCheckLicense = false;
                            _isCheckLicense = xp.getAttributeValue(null, "isCheckLicense");
                            if (!StringUtils.isBlank(_isCheckLicense))
                            {
                                try
                                {
                                    isCheckLicense = Boolean.parseBoolean(_isCheckLicense);
                                }
                                catch (Exception e)
                                {
                                }
                            }

                            // Defaults to true, so help stays enabled unless the attribute is
                            // present with a value other than "true".
                            boolean isVedioHelp = true;
                            _isVedioHelp = xp.getAttributeValue(null, "isVedioHelp");
                            if (!StringUtils.isBlank(_isVedioHelp))
                            {
                                try
                                {
                                    isVedioHelp = Boolean.parseBoolean(_isVedioHelp);
                                }
                                catch (Exception e)
                                {
                                }
                            }

                            boolean isAllowFilterImg = false;
                            _isAllowFilterImg = xp.getAttributeValue(null, "isAllowFilterImg");
                            if (!StringUtils.isBlank(_isAllowFilterImg))
                            {
                                try
                                {
                                    isAllowFilterImg = Boolean.parseBoolean(_isAllowFilterImg);
                                }
                                catch (Exception e)
                                {
                                }
                            }

                            boolean isAllowSpen = false;
                            _isAllowSpen = xp.getAttributeValue(null, "isAllowSpen");
                            if (!StringUtils.isBlank(_isAllowSpen))
                            {
                                try
                                {
                                    isAllowSpen = Boolean.parseBoolean(_isAllowSpen);
                                }
                                catch (Exception e)
                                {
                                }
                            }

                            // The value is kept as a class name string; when it is blank the fully
                            // qualified name of SimpleDocShelfActivity is used instead, so
                            // config.mainActivity is never null.
                            _mainActivityClass = xp.getAttributeValue(null, "mainActivity");
                            if (StringUtils.isBlank(_mainActivityClass))
                            {
                                _mainActivityClass = SimpleDocShelfActivity.class.getName();
                            }

                            boolean isAllowLandscape = false;
                            // The attribute is looked up as isAllowLanscape with exactly that
                            // spelling; an attribute written isAllowLandscape would be ignored and
                            // leave the false default.
                            _isLandscape = xp.getAttributeValue(null, "isAllowLanscape");
                            if (!StringUtils.isBlank(_isLandscape))
                            {
                                try
                                {
                                    isAllowLandscape = Boolean.parseBoolean(_isLandscape);
                                }
                                catch (Exception e)
                                {
                                }
                            }

                            boolean isHD = false;
                            String _isHD = xp.getAttributeValue(null, "isHD");
                            if (!StringUtils.isBlank(_isHD))
                            {
                                try
                                {
                                    isHD = Boolean.parseBoolean(_isHD);
                                }
                                catch (Exception e)
                                {
                                }
                            }

                            boolean isAllowPDF = true;
                            _isAllowPDF = xp.getAttributeValue(null, "isAllowPDF");
                            if (!StringUtils.isBlank(_isAllowPDF))
                            {
                                try
                                {
                                    isAllowPDF = Boolean.parseBoolean(_isAllowPDF);
                                }
                                catch (Exception e)
                                {
                                }
                            }
                            // These three strings are copied as read, with no blank check and no
                            // fallback, so each one is null when its attribute is absent.
                            facebookAppId = xp.getAttributeValue(null, "facebookAppId");
                            facebookAppUrl = xp.getAttributeValue(null, "facebookAppUrl");
                            flurryKey = xp.getAttributeValue(null, "flurryKey");
                            boolean isAloowSync = false;
                            _isAllowSync = xp.getAttributeValue(null, "isAllowSync");
                            if (!StringUtils.isBlank(_isAllowSync))
                            {
                                try
                                {
                                    isAloowSync = Boolean.parseBoolean(_isAllowSync);
                                }
                                catch (Exception e)
                                {
                                }
                            }
                            // The AppConfig is built only after every attribute has been read, so
                            // an exception thrown earlier leaves the application without a new
                            // config.
                            AppConfig config = new AppConfig();
                            config.isHD = isHD;
                            config.isAllowPDF = isAllowPDF;
                            config.isAllowSync = isAloowSync;
                            config.facebookAppId = facebookAppId;
                            config.facebookAppUrl = facebookAppUrl;
                            config.flurryKey = flurryKey;
                            config.isAllowLandscape = isAllowLandscape;
                            config.mainActivity = _mainActivityClass;
                            config.isAllowSpen = isAllowSpen;
                            config.isAllowFilterImg = isAllowFilterImg;
                            config.isVideoHelp = isVedioHelp;
                            config.isCheckLicense = isCheckLicense;
                            config.isAllowAnalytic = isAllowAnalytic;
                            config.isAllowSketch = isAllowSketch;
                            config.isAllowWidget = isAllowWidget;
                            config.isAd = isAd;
                            config.isAllowIap = isAllowIap;
                            config.documentProvider = strPage;
                            config.dropboxAppKey = dropbox_app_key;
                            config.dropboxAppSecret = dropbox_app_secret;
                            config.isAllowRecordAudio = isRecordAudio;
                            config.isAllowRecordVideo = isRecordVedio;
                            config.isAllowCamera = isAllowCamera;
                            config.isAllowPhotoFrame = isAllowPhotoframe;
                            config.versionNamePrev = _versionNamePrev;
                            config.appstore = _appstore;
                            config.appSubPath = _appSubPath;

                            // The config is installed before the static key holders are filled. An
                            // exception in the steps below therefore leaves the config in place
                            // but the keys partly set.
                            app.setConfig(config);

                            ActivityComponents.setDocumentProvider(strPage);
                            // The primary pair comes straight from dropbox_app_key and
                            // dropbox_app_secret and may be null when those attributes are absent;
                            // it is not stored in AppConfig.
                            KeyStore.setPrimary(dropbox_app_key, dropbox_app_secret);

                            // The secondary pair is read only here and goes only to KeyStore.
                            String dropbox_sync_app_key = xp.getAttributeValue(null, "dropbox_sync_app_key");
                            String dropbox_sync_app_secret = xp.getAttributeValue(null, "dropbox_sync_app_secret");

                            KeyStore.setSecondary(dropbox_sync_app_key, dropbox_sync_app_secret);

                            String evernote_app_key = xp.getAttributeValue(null, "evernote_app_key");
                            String evernote_app_secret = xp.getAttributeValue(null, "evernote_app_secret");

                            // Unlike the blank checks above, only a missing attribute falls back
                            // to the value EvernoteKeys already holds; an attribute that is
                            // present but empty is passed on as it is.
                            if (evernote_app_key == null)
                            {
                                evernote_app_key = EvernoteKeys.getConsumerKey();
                            }

                            if (evernote_app_secret == null)
                            {
                                evernote_app_secret = EvernoteKeys.getConsumerSecret();
                            }

                            // When both attributes are absent, this simply stores the existing
                            // consumer key and secret again.
                            EvernoteKeys.setKeys(evernote_app_key, evernote_app_secret);
                        }
                }
                // Malformed XML makes next() throw, which ends the walk in the catch block after
                // any const elements already handled have taken effect.
                eventType = xp.next();

            }
            return false;
        }
        catch (Exception e)
        {
            // Any failure, whether from opening the asset, parsing, or the setters above, is only
            // printed and never rethrown to the caller.
            e.printStackTrace();
        }
        finally
        {
            // The stream is closed whichever way the try block ends, and a failure to close it is
            // only printed.
            try
            {
                if (is != null)
                {
                    is.close();
                    is = null;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return false;
    }
}
