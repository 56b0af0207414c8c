/*
 * Handles a download request from the home fragment's WebView. If the storage write permission is
 * missing it only asks for it. Otherwise it shows one of two ads in turn and works out a file name
 * from the Content-Disposition header. It then starts the fragment's download task that matches
 * the Android version. The fragment owns the ad objects and the showRewardedAdNext flag, so every
 * granted call flips that shared flag.
 */
package app.home.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.DownloadListener;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import com.mp3dinleindircom.R;
import com.zaltenia.muzikkeyfi.ui.home.HomeFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class DownloadStartListener implements DownloadListener {
    /**
     * Read afresh on every call for the activity, the ads, the flag and the download tasks;
     * nothing is cached here.
     */
    public final HomeFragment fragment;

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        FragmentActivity activity = this.fragment.getActivity();
        // A detached fragment has no activity, and throwNpe then raises a NullPointerException, so
        // a download may only start while the fragment is attached.
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            FragmentActivity currentActivity = this.fragment.getActivity();
            if (currentActivity == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Asks for the permission with request code 0 and ends the call, so this call starts
            // no download.
            ActivityCompat.requestPermissions(currentActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        } else {
            HomeFragment homeFragment = this.fragment;
            // Alternates between the rewarded and the interstitial ad on each download
            if (homeFragment.showRewardedAdNext) {
                homeFragment.showRewardedAdNext = false;
                RewardedAd rewardedAd = homeFragment.rewardedAd;
                if (rewardedAd == null) {
                    // Throws an UninitializedPropertyAccessException naming the property if the
                    // fragment never created the ad.
                    Intrinsics.throwUninitializedPropertyAccessException("rewardedAd");
                    throw null;
                }
                if (rewardedAd.isLoaded()) {
                    this.fragment.rewardedAd.show(this.fragment.getActivity(), null);
                }
                // A new load is requested after every turn, whether or not an ad was shown, so one
                // may be ready the next time this kind comes up.
                this.fragment.rewardedAd.loadAd(new AdRequest.Builder().build(), null);
            } else {
                homeFragment.showRewardedAdNext = true;
                InterstitialAd interstitialAd = homeFragment.mInterstitialAd;
                if (interstitialAd == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
                    throw null;
                }
                if (interstitialAd.isLoaded()) {
                    this.fragment.mInterstitialAd.show();
                }
                this.fragment.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
            // The greedy pattern runs to the last quote: for attachment; filename="song.mp3" it
            // matches filename="song.mp3", and the two replaces below leave song.mp3.
            Regex fileNameRegex = new Regex("filename=\".*\"");
            Intrinsics.checkNotNullExpressionValue(contentDisposition, "contentDisposition");
            MatchResult matchResult = fileNameRegex.find(contentDisposition, 0);
            String value;
            String withoutPrefix;
            String fileName;
            // Falls back to the R.string.song text when the header has no match or baseName
            // rejects the result.
            if (matchResult == null || (value = matchResult.getValue()) == null
                    || (withoutPrefix = StringsKt.replace(value, "filename=", "", false)) == null
                    || (fileName = baseName(StringsKt.replace(withoutPrefix, "\"", "", false))) == null) {
                Activity hostActivity = this.fragment.getActivity();
                if (hostActivity == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.checkNotNullExpressionValue(hostActivity, "activity!!");
                fileName = hostActivity.getResources().getString(R.string.song);
                Intrinsics.checkNotNullExpressionValue(fileName, "activity!!.resources.getString(R.string.song)");
            }
            // Versions before Q use FileDownloadTask; Q and later use ScopedStorageDownloadTask
            // with an extra true argument. Both get the name and the fragment's getDownloadFile
            // for it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                homeFragment.new FileDownloadTask(fileName, homeFragment.getDownloadFile(fileName)).execute(url);
                return;
            }
            homeFragment.new ScopedStorageDownloadTask(fileName, homeFragment.getDownloadFile(fileName), true).execute(url);
        }
    }

    public DownloadStartListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    /**
     * Keeps only the text after the last slash or backslash, so a/b\c.mp3 gives c.mp3. Returns
     * null for null, empty, "." or "..", which makes the caller use the fallback name.
     */
    private static String baseName(String name) {
        if (name == null) {
            return null;
        }
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (base.isEmpty() || base.equals(".") || base.equals("..")) {
            return null;
        }
        return base;
    }
}
