/*
 * Stand-in for the billing SDK (the SDK is not in this repository). It logs what it is asked and
 * answers every payment unpaid (failed); only a test's own call to setNextAnswer makes the next
 * payment succeed or be cancelled.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EgamePay {

	static final String TAG = "EgamePay";
	public static final int ANSWER_FAILED = 0;
	public static final int ANSWER_PAID = 1;
	public static final int ANSWER_CANCELLED = 2;
	public static final int ERROR_UNPAID = -1;
	private static int nextAnswer = ANSWER_FAILED;

	/** For tests only: the answer to the next payment; later ones are unpaid again. */
	public static void setNextAnswer(int answer) {
		nextAnswer = answer;
	}

	public static void init(Activity activity) {
		Log.i(TAG, "init");
	}

	/**
	 * Calls the listener synchronously before returning and shows no payment screen, whereas the
	 * SDK itself asks the user first.
	 */
	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		Log.i(TAG, "pay " + params);
		int answer = nextAnswer;
		nextAnswer = ANSWER_FAILED;
		if (answer == ANSWER_PAID) {
			listener.paySuccess(params);
		} else if (answer == ANSWER_CANCELLED) {
			listener.payCancel(params);
		} else {
			listener.payFailed(params, ERROR_UNPAID);
		}
	}

	public static void exit(Context context) {
		Log.i(TAG, "exit");
	}
}
