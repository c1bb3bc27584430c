/*
 * Native module that reports to JavaScript how many AVC decoder instances the device can run at
 * once, returned as a map with key maxSupported. Below Lollipop it answers a fixed 4 straight
 * away. Otherwise an AsyncTask queries the first non-encoder AVC codec off the main thread: from
 * Marshmallow it uses the reported capability, and on earlier levels it starts codecs until one
 * fails. The count lives in the shared field mMaxSupported, which the task updates before
 * resolving the promise it captured.
 */
package com.zalbetix.biggo.app;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.AsyncTask;
import android.os.Build;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.util.ArrayList;
import java.util.List;

public class MediaCodecInfoModule  extends ReactContextBaseJavaModule {

	// Config
	private final static int MAX_INSTANCES = 16;
	/**
	 * Fixed answer used below Lollipop, where the MediaCodecList constructor used here does not
	 * exist.
	 */
	private final static int MAX_INSTANCES_V19 = 4;



	public final String REACT_CLASS = "MediaCodecInfoModule";

	/**
	 * The most recent promise; each MaxSupportedTask keeps the one that it was started for.
	 */
	private Promise mPromise;
	private int mVersionSdk;
	private final static String PROMISE_MAX_SUPPORTED = "maxSupported";
	class MaxSupportedTask extends AsyncTask<Void, Integer, Integer> {
		/**
		 * Captured when the task is constructed, so a later call that replaces mPromise does not
		 * redirect this task's result.
		 */
		private final Promise promise = mPromise;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Runs on a background thread because probing may create and start several codecs.
			return getMaxSupportedInstancesV21();
		}

		@Override
		protected void onPostExecute(Integer integer) {
			super.onPostExecute(integer);
			// Only a non-null result overwrites the stored count.
			if(integer!=null) {
				mMaxSupported = integer;
			}
			// sendResult reads the shared mMaxSupported, so the value sent is whatever the field
			// holds when this runs.
			MediaCodecInfoModule.this.sendResult(promise);
		}
	}

	private int mMaxSupported;

	public MediaCodecInfoModule(ReactApplicationContext reactContext) {
		super(reactContext); //required by React Native
		mVersionSdk = Build.VERSION.SDK_INT;
		// Starting value, replaced by 4 below Lollipop or by the probe result.
		mMaxSupported = 1;
	}

	/**
	 * Returns 0 below Lollipop. Otherwise it walks the regular codec list and stops at the first
	 * decoder advertising video/avc, so that one codec alone decides the result. If no such
	 * decoder exists, the result stays 0.
	 */
	private int getMaxSupportedInstancesV21(){
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return 0;
		}

		int maxInstances = 0;
		MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
		MediaCodecInfo[] codecInfos = codecList.getCodecInfos();

		for (MediaCodecInfo codecInfo : codecInfos) {
			if (codecInfo.isEncoder()) {
				continue;
			}

			String[] types = codecInfo.getSupportedTypes();
			if (!isSupportedTypeVideoAvc(types)) {
				continue;
			}

			MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
			// From Marshmallow the platform reports the limit directly, so no codec is created.
			if (mVersionSdk >= Build.VERSION_CODES.M) {
				maxInstances = capabilities.getMaxSupportedInstances();
			} else {
				// count how many decoder instances can actually be started
				maxInstances = getActualMax(codecInfo.isEncoder(), codecInfo.getName(),
						MediaFormat.MIMETYPE_VIDEO_AVC, capabilities, MAX_INSTANCES);
			}
			break;
		}
		return maxInstances;
	}

	/**
	 * Creates, configures and starts codecs one by one until one fails or maxMax is reached, then
	 * releases all of them and returns how many started. For example, if the third start throws,
	 * that codec is released, the two running ones are released afterwards, and 2 is returned. The
	 * result never exceeds maxMax, which is 16 here.
	 */
	private int getActualMax(boolean isEncoder, String name, String mime, MediaCodecInfo.CodecCapabilities capabilities, int maxMax) {
		MediaFormat format = createMinFormat(mime, capabilities);
		int count = 0;
		List<MediaCodec> codecs = new ArrayList<>();
		while (count < maxMax) {
			MediaCodec codec = null;
			try {
				codec = MediaCodec.createByCodecName(name);
				codec.configure(format, null, null, isEncoder ? MediaCodec.CONFIGURE_FLAG_ENCODE : 0);
				codec.start();
				codecs.add(codec);
				count++;
			} catch (Exception e) {
				if (codec != null) {
					codec.release();
				}
				break;
			}
		}
		for (MediaCodec codec : codecs) {
			if (codec != null) {
				codec.release();
			}
		}
		codecs.clear();
		return count;
	}

	/**
	 * Compares each advertised MIME type against video/avc, ignoring case. A null or empty array
	 * gives false.
	 */
	private boolean isSupportedTypeVideoAvc(String[] types) {
		if (types == null || types.length == 0) {
			return false;
		}
		for (int i = 0; i < types.length; i++) {
			if (types[i].equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_AVC)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 測試用格式
	 */
	private MediaFormat createMinFormat(String mime, MediaCodecInfo.CodecCapabilities capabilities) {
		// Builds the smallest format the codec accepts. Video gets the lowest supported width, the
		// lowest height for that width, the lowest bitrate, the first listed colour format, 10
		// frames per second and an I-frame interval of 10. Audio gets the lowest rate of the first
		// sample-rate range in mono, at the lowest bitrate. Below Lollipop it returns null.
		MediaFormat format = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (capabilities.getVideoCapabilities() != null) {
				MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
				int width = videoCapabilities.getSupportedWidths().getLower();
				int height = videoCapabilities.getSupportedHeightsFor(width).getLower();
				int bitrate = videoCapabilities.getBitrateRange().getLower();
				format = MediaFormat.createVideoFormat(mime, width, height);
				format.setInteger(MediaFormat.KEY_COLOR_FORMAT, capabilities.colorFormats[0]);
				format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
				format.setInteger(MediaFormat.KEY_FRAME_RATE, 10);
				format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10);
			} else {
				MediaCodecInfo.AudioCapabilities audioCapabilities = capabilities.getAudioCapabilities();
				int sampleRate = audioCapabilities.getSupportedSampleRateRanges()[0].getLower();
				int bitrate = audioCapabilities.getBitrateRange().getLower();
				format = MediaFormat.createAudioFormat(mime, sampleRate, 1);
				format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
			}
		}
		return format;
	}
	/**
	 * A null promise is ignored. The promise is stored before branching, so the task created next
	 * captures it. Below Lollipop the fixed value is sent synchronously; otherwise the probe runs
	 * again on every call.
	 */
	@ReactMethod
	public void getMaxSupportedVideoPlayersCount(Promise p){
		if(p==null) {
			return;
		}

		mPromise = p;
		if(mVersionSdk < Build.VERSION_CODES.LOLLIPOP) {
			mMaxSupported = MAX_INSTANCES_V19;
			this.sendResult(mPromise);
		}
		if(mVersionSdk >= Build.VERSION_CODES.LOLLIPOP) {
			new MaxSupportedTask().execute();
		}
	}

	/**
	 * Wraps the current mMaxSupported in a map under maxSupported and resolves the given promise
	 * with it.
	 */
	private void sendResult(Promise promise) {
		WritableMap ret = Arguments.createMap();
		ret.putInt(PROMISE_MAX_SUPPORTED, mMaxSupported);
		promise.resolve(ret);
	}


	@Override
	public String getName() {
		return REACT_CLASS;
	}
}
