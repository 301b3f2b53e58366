/*
 * Runs a network check of up to ten tests in a row and shows each stage's timing in a table, with
 * running totals underneath. Each test asks the push API for a push, waits for the matching push
 * broadcast (or a five-second timeout), asks the sequence API for a URL, and then downloads that
 * URL. Each stage's callback writes its result into the current test model and then either starts
 * the next stage or starts the next test. Every stage resets one shared stopwatch, so only one
 * stage may be in flight at a time. The push reply and the push broadcast can arrive in either
 * order, and they are matched by their sequence string.
 */
package com.pririra.diagnosis.activity.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pririra.diagnosis.CQDCommon;
import com.pririra.diagnosis.R;
import com.pririra.diagnosis.activity.dialog.CQDNetworkDialog;
import com.pririra.diagnosis.api.CQDNetworkPushAPI;
import com.pririra.diagnosis.api.CQDNetworkSequenceAPI;
import com.pririra.diagnosis.api.model.CQDNetworkPushModel;
import com.pririra.diagnosis.api.model.CQDNetworkSequenceModel;
import com.pririra.diagnosis.util.CQDGeneralHttpClient;
import com.pririra.diagnosis.util.CQDLog;
import com.pririra.diagnosis.util.CQDTimeWatch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fragment itself receives the callbacks of the push API, the sequence API, the HTTP client
 * and the result dialog, so each finished request comes back into one of the onFinish methods
 * below.
 */
public class CQDNetworkFragment extends Fragment implements CQDNetworkPushAPI.CQDNetworkPushAPIListener, CQDNetworkSequenceAPI.CQDNetworkSequenceAPIListener, CQDGeneralHttpClient.CQDGeneralHttpClientListener, CQDNetworkDialog.CQDNetworkDialogListener
{
	private static final String TAG = "CQD NetworkFragment";

	// 테스트 횟수
	private static final int MAX_TEST = 10;
	// push 대기 타이머 유지 시간
	private static final int PUSH_TIMEOUT = 5000;

	// 화면 작성 상태 enum
	private enum CQDNetworkCheckStatus
	{
		/**
		 * STOPPING means stop was pressed while a test was running: that test runs to its end, and
		 * the next startSingleTest call sees a status other than STARTED and sets STOPPED.
		 */
		STOPPED, STARTED, STOPPING
	};

	// 화면 작성 상태
	private CQDNetworkCheckStatus status = CQDNetworkCheckStatus.STOPPED;
	// 화면 참조
	private View fragmentView;

	// 테스트 모델 배열
	private ArrayList<CQDNetworkCheckModel> networkCheckModelArray = null;
	// 테스트 통계 모델
	private CQDNetworkStatisticsModel networkStatisticsModel = null;
	// 테스트 모델 클래스
	public static class CQDNetworkCheckModel implements Serializable
	{
		private static final String TAG = "CQD NetworkCheckModel";

		/**
		 * The time fields hold measured milliseconds, which are never negative, or one of these
		 * negative codes: NOT_SET leaves the cell empty, and the four failure codes say which
		 * stage check failed.
		 */
		public static final long TIME_VALUE_NOT_SET = -5L;
		public static final long TIME_VALUE_NETWORK_FAILURE = -4L;
		public static final long TIME_VALUE_SERVER_FAILURE = -3L;
		public static final long TIME_VALUE_API_FAILURE = -2L;
		public static final long TIME_VALUE_GCM_FAILURE = -1L;
		/**
		 * success stays NOT_SET while a test is running and is set to SUCCESS or FAILURE only when
		 * the test ends.
		 */
		public static final int RESULT_VALUE_NOT_SET = 0;
		public static final int RESULT_VALUE_FAILURE = -1;
		public static final int RESULT_VALUE_SUCCESS = 1;

		/**
		 * Zero-based position of the model in networkCheckModelArray, which also matches its table
		 * row and its row tag.
		 */
		private int index;
		/**
		 * Each stage time is the shared stopwatch reading when that stage finished, or a negative
		 * code.
		 */
		private long pushTime;
		private long sequenceTime;
		private long contentsTime;
		private int success;

		/**
		 * pushSequence comes from the push broadcast and apiSequence from the push API reply; the
		 * test moves on to the sequence stage only when the two are equal.
		 */
		private String pushSequence;
		private String apiSequence;

		/**
		 * All times start as NOT_SET, so a newly added row shows empty cells until a stage
		 * reports.
		 */
		public CQDNetworkCheckModel()
		{
			CQDLog.i(TAG, "CQDNetworkCheckModel");
			index = 0;
			pushTime = TIME_VALUE_NOT_SET;
			sequenceTime = TIME_VALUE_NOT_SET;
			contentsTime = TIME_VALUE_NOT_SET;
			success = RESULT_VALUE_NOT_SET;
		}

		public String getIndexString()
		{
			CQDLog.i(TAG, "getIndexString");
			// Shown one-based: index 0 is displayed as "1".
			return String.valueOf(index + 1);
		}

		public String getPushTimeString(Resources resources)
		{
			CQDLog.i(TAG, "getPushTimeString");
			return getTimeString(resources, pushTime);
		}

		public String getSequenceTimeString(Resources resources)
		{
			CQDLog.i(TAG, "getSequenceTimeString");
			return getTimeString(resources, sequenceTime);
		}

		public String getContentsTimeString(Resources resources)
		{
			CQDLog.i(TAG, "getContentsTimeString");
			return getTimeString(resources, contentsTime);
		}

		/**
		 * NOT_SET gives an empty string, and every failure code gives the same failure text. Any
		 * other value is treated as milliseconds, for example 1234 becomes 1.234 and is shown as
		 * "1.23" followed by the seconds unit string.
		 */
		public String getTimeString(Resources resources, long time)
		{
			CQDLog.i(TAG, "getTimeString");
			String strResult = "";

			if (time == TIME_VALUE_NOT_SET)
			{
				strResult = "";
			}
			else if (time == TIME_VALUE_GCM_FAILURE)
			{
				strResult  = resources.getString(R.string.network_body_time_failure);
			}
			else if (time == TIME_VALUE_API_FAILURE)
			{
				strResult  = resources.getString(R.string.network_body_time_failure);
			}
			else if (time == TIME_VALUE_SERVER_FAILURE)
			{
				strResult  = resources.getString(R.string.network_body_time_failure);
			}
			else if (time == TIME_VALUE_NETWORK_FAILURE)
			{
				strResult  = resources.getString(R.string.network_body_time_failure);
			}
			else
			{
				// The float cast keeps the fraction; with long division, 1234 / 1000 would give 1.
				float fSec = (float)time / 1000;
				strResult = String.format(Locale.US, "%.2f%s", fSec, resources.getString(R.string.network_body_time_second));
			}

			return strResult;
		}

		/**
		 * A test that is still running (NOT_SET) shows an empty result cell.
		 */
		public String getResultString(Resources resources)
		{
			CQDLog.i(TAG, "getResultString");
			String strResult = "";

			if (success == RESULT_VALUE_SUCCESS)
			{
				strResult = resources.getString(R.string.network_body_result_success);
			}
			else if (success == RESULT_VALUE_FAILURE)
			{
				strResult = resources.getString(R.string.network_body_result_failure);
			}
			else
			{
				strResult = "";
			}
			return strResult;
		}

		/**
		 * Failure codes get the failure colour; measured times and NOT_SET keep the normal text
		 * colour.
		 */
		public int getPushTimeColor(Resources resources)
		{
			CQDLog.i(TAG, "getPushTimeColor");
			int color = resources.getColor(R.color.tablerow_history_body_text);
			if (pushTime == TIME_VALUE_GCM_FAILURE ||
				pushTime == TIME_VALUE_API_FAILURE ||
				pushTime == TIME_VALUE_SERVER_FAILURE ||
				pushTime == TIME_VALUE_NETWORK_FAILURE
			)
			{
				color = resources.getColor(R.color.tablerow_history_body_text_failure);
			}

			return color;
		}

		public int getSequenceTimeColor(Resources resources)
		{
			CQDLog.i(TAG, "getSequenceTimeColor");
			int color = resources.getColor(R.color.tablerow_history_body_text);
			if (sequenceTime == TIME_VALUE_GCM_FAILURE ||
				sequenceTime == TIME_VALUE_API_FAILURE ||
				sequenceTime == TIME_VALUE_SERVER_FAILURE ||
				sequenceTime == TIME_VALUE_NETWORK_FAILURE
			)
			{
				color = resources.getColor(R.color.tablerow_history_body_text_failure);
			}
			return color;
		}

		public int getContentsTimeColor(Resources resources)
		{
			CQDLog.i(TAG, "getContentsTimeColor");
			int color = resources.getColor(R.color.tablerow_history_body_text);
			if (contentsTime == TIME_VALUE_GCM_FAILURE ||
				contentsTime == TIME_VALUE_API_FAILURE ||
				contentsTime == TIME_VALUE_SERVER_FAILURE ||
				contentsTime == TIME_VALUE_NETWORK_FAILURE
			)
			{
				color = resources.getColor(R.color.tablerow_history_body_text_failure);
			}
			return color;
		}
		
		/**
		 * Only FAILURE changes the colour, so running and successful tests look the same in this
		 * column.
		 */
		public int getResultColor(Resources resources)
		{
			CQDLog.i(TAG, "getResultColor");
			int color = resources.getColor(R.color.tablerow_history_body_text);
			if (success == RESULT_VALUE_FAILURE)
			{
				color = resources.getColor(R.color.tablerow_history_body_text_failure);
			}
			return color;
		}

		public int getIndex()
		{
			return index;
		}

		public void setIndex(int index)
		{
			this.index = index;
		}

		public long getPushTime()
		{
			return pushTime;
		}

		public void setPushTime(long pushTime)
		{
			this.pushTime = pushTime;
		}

		public long getSequenceTime()
		{
			return sequenceTime;
		}

		public void setSequenceTime(long sequenceTime)
		{
			this.sequenceTime = sequenceTime;
		}

		public long getContentsTime()
		{
			return contentsTime;
		}

		public void setContentsTime(long contentsTime)
		{
			this.contentsTime = contentsTime;
		}

		public String getApiSequence()
		{
			return apiSequence;
		}

		public void setApiSequence(String apiSequence)
		{
			this.apiSequence = apiSequence;
		}

		public String getPushSequence()
		{
			return pushSequence;
		}

		public void setPushSequence(String pushSequence)
		{
			this.pushSequence = pushSequence;
		}

		public int getSuccess()
		{
			return success;
		}

		public void setSuccess(int success)
		{
			this.success = success;
		}
	}
	// 현재 테스트 상태
	private CQDNetworkCheckModel currentNetworkCheckModel = null;
	// 현재 테스트 타이머
	private Timer currentTimer = null;
	// 테스트 통계 모델 클래스
	public class CQDNetworkStatisticsModel
	{
		private static final String TAG = "CQD NetworkStatisticsModel";
		/**
		 * tryNum counts every test that ended, successNum counts only the successful ones, and
		 * totalTime sums the end-to-end milliseconds of successful tests only.
		 */
		private int tryNum;
		private int successNum;
		private long totalTime;

		public CQDNetworkStatisticsModel()
		{
			CQDLog.i(TAG, "CQDNetworkStatisticsModel");
			tryNum = 0;
			successNum = 0;
			totalTime = 0;
		}

		public void clear()
		{
			CQDLog.i(TAG, "clear");
			tryNum = 0;
			successNum = 0;
			totalTime = 0;
		}

		/**
		 * A failed try raises tryNum but adds no time; callers pass 0 for failures anyway.
		 */
		public void addStatistics(long time, boolean success)
		{
			CQDLog.i(TAG, "addStatistics");
			tryNum++;
			if (success == true)
			{
				successNum++;
				totalTime += time;
			}
		}

		public String getTryNumString()
		{
			String strResult = "";
			// tryNum only goes up from 0 or is cleared, so this text is empty only if setTryNum
			// was given a negative value.
			if (tryNum >= 0)
			{
				strResult = String.valueOf(getTryNum());

			}
			return strResult;
		}

		public String getSuccessNumString()
		{
			String strResult = "";
			if (tryNum >= 0)
			{
				strResult = String.valueOf(getSuccessNum());
			}
			return strResult;
		}

		/**
		 * Successful time is divided by all tries, failures included. For example, three tries
		 * with successes of 1500 and 2500 ms give 4000 / 3 = 1333 ms. With no tries the result is
		 * 0.
		 */
		public long getMeanTime()
		{
			long nResult = 0;
			if (tryNum > 0)
			{
				nResult =  totalTime / tryNum;
			}
			return nResult;
		}

		public String getMeanTimeString(Resources resources)
		{
			String strResult = "";
			if (tryNum >= 0)
			{
				// With the example above, 1333 ms is shown as "1.33" plus the seconds unit; with
				// no tries it shows "0.00".
				float fSec = (float)getMeanTime() / 1000;
				strResult = String.format(Locale.US, "%.2f%s", fSec, resources.getString(R.string.network_body_time_second));
			}
			return strResult;
		}

		public int getSuccessRate()
		{
			int nResult = 0;
			if (tryNum > 0)
			{
				// Integer division cuts off the fraction: 2 successes out of 3 tries give 200 / 3
				// = 66, shown as "66%".
				nResult = successNum * 100 / tryNum;
			}
			return nResult;
		}

		public String getSuccessRateString()
		{
			String strResult = "";
			if (tryNum >= 0)
			{
				strResult = String.valueOf(getSuccessRate()) + "%";
			}
			return strResult;
		}

		public int getTryNum()
		{
			return tryNum;
		}

		public void setTryNum(int tryNum)
		{
			this.tryNum = tryNum;
		}

		public int getSuccessNum()
		{
			return successNum;
		}

		public void setSuccessNum(int successNum)
		{
			this.successNum = successNum;
		}

		public long getTotalTime()
		{
			return totalTime;
		}

		public void setTotalTime(long totalTime)
		{
			this.totalTime = totalTime;
		}
	}

	/**
	 * testWatch times only the push API call, from request to reply, and is only logged.
	 */
	private CQDTimeWatch testWatch = null;
	/**
	 * timeWatch is reset at the start of each stage (push, sequence, contents), and each stage's
	 * result is read from it. A second stage running at the same time would spoil both readings.
	 */
	private CQDTimeWatch timeWatch = null;
	/**
	 * Once set, backPressed is never cleared here: every later API, HTTP and timer callback then
	 * returns without updating anything or starting another test.
	 */
	private boolean backPressed = false;

	/**
	 * Create a new instance of CQDNetworkFragment
	 */
	public static CQDNetworkFragment newInstance(int index)
	{
		// Returns a new fragment with an empty test list and empty statistics, built by the
		// constructor.
		CQDLog.i(TAG, "newInstance");
		CQDNetworkFragment newFragment = new CQDNetworkFragment();

		return newFragment;
	}

	/**
	 * Constructor
	 */
	public CQDNetworkFragment()
	{
		// The test list and the statistics live on the fragment object rather than on its view, so
		// onCreateView can rebuild the table from them after the view is recreated.
		CQDLog.i(TAG, "CQDNetworkFragment");
		networkCheckModelArray = new ArrayList<CQDNetworkCheckModel>();
		networkStatisticsModel = new CQDNetworkStatisticsModel();
		// Started once here; each stage resets it before use.
		timeWatch = CQDTimeWatch.start();
	}

	@Override
	public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState)
	{
		CQDLog.i(TAG, "onInflate (context)");
		if (savedInstanceState != null)
		{
			CQDLog.d(TAG, "savedInstanceState = " + savedInstanceState.toString());
		}

		super.onInflate(context, attrs, savedInstanceState);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState)
	{
		CQDLog.i(TAG, "onInflate (activity)");
		if (savedInstanceState != null)
		{
			CQDLog.d(TAG, "savedInstanceState = " + savedInstanceState.toString());
		}

		super.onInflate(activity, attrs, savedInstanceState);
	}

	@Override
	public void onAttach(Context context)
	{
		CQDLog.i(TAG, "onAttach (context)");

		super.onAttach(context);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Activity activity)
	{
		CQDLog.i(TAG, "onAttach (activity)");

		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		CQDLog.i(TAG, "onCreate");

		// The push receiver is registered here and unregistered in onDestroy, so broadcasts reach
		// the fragment for its whole life, even while it has no view.
		super.onCreate(savedInstanceState);

		// 로컬 브로드캐스트 메시지 리시버 등록
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(messageReceiver, new IntentFilter("LOCALBROADCAST_INTENTFILTER_PUSH"));
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		CQDLog.i(TAG, "onCreateView");
		if (savedInstanceState != null)
		{
			CQDLog.d(TAG, "savedInstanceState = " + savedInstanceState.toString());
		}

		// Inflate the layout for this fragment
		fragmentView = inflater.inflate(R.layout.fragment_network, container, false);

		// 타이틀바 작성 시작
		// 타이틀
		TextView textview_title = (TextView) fragmentView.findViewById(R.id.textview_common_titlebar_title);
		textview_title.setText(getResources().getString(R.string.network_title));

		// 왼쪽 버튼
		Button button_left = (Button) fragmentView.findViewById(R.id.button_common_titlebar_left);
		// INVISIBLE rather than GONE keeps the buttons' space, so the title stays where it is.
		button_left.setVisibility(View.INVISIBLE);

		// 오른쪽 버튼
		Button button_right = (Button) fragmentView.findViewById(R.id.button_common_titlebar_right);
		button_right.setVisibility(View.INVISIBLE);
		// 타이틀바 작성 끝

		// 시작/정지 작성 시작
		Button button_start_stop = (Button) fragmentView.findViewById(R.id.button_network_startstop);
		// One button both starts and stops; toggleChecking decides which from the current status.
		button_start_stop.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				CQDLog.d(TAG, "start/stop button clicked");
				toggleChecking();
			}
		});
		// 시작/정지 작성 끝

		// 테이블 작성 시작
		refreshNetworkTable(fragmentView);
		// 테이블 작성 끝

		// 통계 작성 시작
		refreshStatisticsTable(fragmentView);
		// 통계 작성 끝

		// 상태에 따라 버튼 초기화
		refreshStartButton(fragmentView);

		// The table, statistics and button are rebuilt from the stored state, so a recreated view
		// shows the tests already done and the current run state.
		return fragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		CQDLog.i(TAG, "onActivityCreated");
		if (savedInstanceState != null)
		{
			CQDLog.d(TAG, "savedInstanceState = " + savedInstanceState.toString());
		}

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart()
	{
		CQDLog.i(TAG, "onStart");
		super.onStart();
	}

	@Override
	public void onResume()
	{
		CQDLog.i(TAG, "onResume");
		super.onResume();
	}

	@Override
	public void onPause()
	{
		CQDLog.i(TAG, "onPause");
		super.onPause();
	}

	@Override
	public void onStop()
	{
		CQDLog.i(TAG, "onStop");
		super.onStop();
	}

	@Override
	public void onDestroyView()
	{
		CQDLog.i(TAG, "onDestroyView");
		// While fragmentView is null, the refresh helpers skip their UI work, but the callbacks
		// still update the models and statistics.
		fragmentView = null;
		super.onDestroyView();
	}

	@Override
	public void onDestroy()
	{
		CQDLog.i(TAG, "onDestroy");

		// 로컬 브로드캐스트 메시지 리시버 해제
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(messageReceiver);

		// A push wait still running would fire with no activity left.
		if (currentTimer != null)
		{
			currentTimer.cancel();
			currentTimer = null;
		}

		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onDetach()
	{
		CQDLog.i(TAG, "onDetach");
		super.onDetach();
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		CQDLog.i(TAG, "onHiddenChanged");
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		CQDLog.i(TAG, "onSaveInstanceState");
		if (outState != null)
		{
			CQDLog.d(TAG, "outState = " + outState.toString());
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState)
	{
		CQDLog.i(TAG, "onViewStateRestored");
		if (savedInstanceState != null)
		{
			CQDLog.d(TAG, "savedInstanceState = " + savedInstanceState.toString());
		}
		super.onViewStateRestored(savedInstanceState);
	}

	// 뒤로가기 버튼이 눌려진 상태 기록
	public void onBackPressed()
	{
		CQDLog.i(TAG, "onBackPressed");
		// Only records the flag; the running request or timer is not cancelled, and its result is
		// dropped when it arrives.
		backPressed = true;
	}

	// 메시지리시버 작성
	private BroadcastReceiver messageReceiver = new BroadcastReceiver()
	{
		// Handles a push broadcast, which can arrive before or after the push API reply that
		// carries the same sequence.
		@Override
		public void onReceive(Context context, Intent intent)
		{
			CQDLog.i(TAG, "onReceive messageReceiver");
            
            String strCurrentSequence = intent.getStringExtra("sequence");
            if (strCurrentSequence != null)
            {
            	// The sequence is stored even when it does not match yet, so
            	// onFinishRequestNetworkPush can see that the push came before its own reply.
            	currentNetworkCheckModel.setPushSequence(strCurrentSequence);
            	String strApiSequence = currentNetworkCheckModel.getApiSequence();
            	// apiSequence stays null until the push API reply arrives, so an early push does
            	// not match here and is handled later by the reply callback.
            	if (strApiSequence != null && strApiSequence.equals(strCurrentSequence))
            	{
                	// Cancelling the wait timer stops it from also marking this test as a push
                	// timeout.
                	if (currentTimer != null)
                	{
                		currentTimer.cancel();
                		currentTimer = null;
                	}

            		// Push time is measured from the reset in getNetworkPush to the moment the
            		// broadcast arrives.
            		currentNetworkCheckModel.setPushTime(timeWatch.time());
            		
            		refreshNetworkTable(fragmentView, currentNetworkCheckModel.getIndex());
            		
            		// The next stage resets timeWatch, so sequence time is measured on its own and
            		// does not include the push time.
            		getNetworkSequence(strCurrentSequence);
            	}
            }
		}
	};

    // 테스트 시작
    private void startSingleTest()
    {
		// Called to begin a run and after every test ends. It adds a test only while status is
		// STARTED and fewer than MAX_TEST tests exist. After the tenth test the size is 10 and the
		// run stops; a STOPPING status also ends here as STOPPED.
		CQDLog.i(TAG, "startSingleTest");
        if (status == CQDNetworkCheckStatus.STARTED && networkCheckModelArray.size() < MAX_TEST)
        {
    		currentNetworkCheckModel = new CQDNetworkCheckModel();
    		// The index is the list size before the add, so tests are numbered 0 to 9, matching
    		// their table rows.
    		currentNetworkCheckModel.setIndex(networkCheckModelArray.size());
    		networkCheckModelArray.add(currentNetworkCheckModel);

            // 테이블 화면에 줄 추가
            addNetworkTableRow(fragmentView, currentNetworkCheckModel.getIndex());

    		// The new model must already be current, because every callback below writes into
    		// currentNetworkCheckModel.
    		getNetworkPush();
        }
        else
        {
            // 테스트 종료
            status = CQDNetworkCheckStatus.STOPPED;

            // 상태에 따라 버튼 초기화
            refreshStartButton(fragmentView);
        }
    }

    // push 요청
    private void getNetworkPush()
    {
		CQDLog.i(TAG, "getNetworkPush");

		// time 측정 시작
		timeWatch.reset();
		// A new stopwatch for each test, used only to log how long the push API took.
		testWatch = CQDTimeWatch.start();

		// data 셋팅
		String mdn = CQDCommon.mdn;
		String token = CQDCommon.pushToken;

		// 쿼리
		CQDNetworkPushAPI queryNetworkPushAPI = new CQDNetworkPushAPI();
		queryNetworkPushAPI.setListener(this);
		queryNetworkPushAPI.request(mdn, token);
    }
    //implements CQDNetworkPushAPIListener
	public void onFinishRequestNetworkPush(boolean success, int resultCode, CQDNetworkPushModel networkPush)
	{
		CQDLog.i(TAG, "onFinishRequestNetworkPush");
		CQDLog.d(TAG, "success = " + success);
		CQDLog.d(TAG, "statusCode = " + resultCode);
		CQDLog.d(TAG, "response = " + (networkPush != null ? networkPush.toString() : "null"));

		// time 측정 종료
		long time = testWatch.time();
        
		CQDLog.e(TAG, "NetworkPush API time = " + time);

		// Empty on purpose: after back is pressed, or once the activity is gone (a recreation),
		// the result is ignored and the run does not continue.
		if (backPressed == true || getActivity() == null)
		{
		}
		else
		{
			// forward becomes true only for a reply with result "Y" and a non-empty sequence. A
			// failed transfer or a null body gives NETWORK_FAILURE, any other result gives
			// SERVER_FAILURE, and an empty sequence gives API_FAILURE.
			boolean forward = false;
			long timeValue = CQDNetworkCheckModel.TIME_VALUE_NOT_SET;

			if (success == true)
			{
				if (networkPush != null)
				{
					String result = networkPush.getResult();
					if (result != null && result.equals("Y"))
					{
						String strNewSequence = networkPush.getSequence();
						// CQDCodecJSON reads a missing sequence as "".
						if (strNewSequence != null && strNewSequence.length() > 0)
						{
							forward = true;
							// Storing the reply's sequence is what lets the broadcast receiver
							// recognise the matching push later.
							currentNetworkCheckModel.setApiSequence(networkPush.getSequence());
						}
						else
						{
							timeValue = CQDNetworkCheckModel.TIME_VALUE_API_FAILURE;
						}
					}
					else
					{
						timeValue = CQDNetworkCheckModel.TIME_VALUE_SERVER_FAILURE;
					}
				}
				else
				{
					timeValue = CQDNetworkCheckModel.TIME_VALUE_NETWORK_FAILURE;
				}
			}
			else
			{
				timeValue = CQDNetworkCheckModel.TIME_VALUE_NETWORK_FAILURE;
			}

			// A failed push ends the test: the later stages stay NOT_SET, and the test counts as a
			// failed try.
			if (forward == false)
			{
				currentNetworkCheckModel.setPushTime(timeValue);
				currentNetworkCheckModel.setSequenceTime(CQDNetworkCheckModel.TIME_VALUE_NOT_SET);
				currentNetworkCheckModel.setContentsTime(CQDNetworkCheckModel.TIME_VALUE_NOT_SET);
				currentNetworkCheckModel.setSuccess(CQDNetworkCheckModel.RESULT_VALUE_FAILURE);

				// Zero time is passed with false, so only tryNum grows and the mean is diluted by
				// this try.
				networkStatisticsModel.addStatistics(0, false);
				refreshStatisticsTable(fragmentView);
			}

			// 테이블 줄 refresh
			refreshNetworkTable(fragmentView, currentNetworkCheckModel.getIndex());


			if (forward == true)
			{
				// push 가 이미 도착했는지 확인
				boolean waitMessage = true;
	    		// Handles a push that arrived before this reply; the receiver has already stored
	    		// its sequence.
	    		String strPushSequence = currentNetworkCheckModel.getPushSequence();
	    		// networkPush cannot be null here, because forward is set only inside its non-null
	    		// branch.
	    		if (strPushSequence != null && strPushSequence.equals(networkPush.getSequence()))
	    		{
	    			waitMessage = false;

	        		// Push time is read when the reply arrives, not when the earlier broadcast
	        		// did, so it is the later of the two arrivals.
	        		currentNetworkCheckModel.setPushTime(timeWatch.time());
	        		
	        		refreshNetworkTable(fragmentView, currentNetworkCheckModel.getIndex());
	        		
	        		getNetworkSequence(strPushSequence);
	    		}

	    		if (waitMessage == true)
	    		{
	    	        // push 대기 타이머 설정
	    			currentTimer = new Timer();
	    			// java.util.Timer runs its task on its own thread, so the timeout work is
	    			// posted to the UI thread before it touches the model or the views.
	    			currentTimer.schedule(new TimerTask()
	    			{
	    			    @Override
	    			    public void run()
	    			    {
	    			    	CQDLog.i(TAG, "run messageTimerTask");

	    			    	getActivity().runOnUiThread(new Runnable() {
	    		                public void run() {
	    		                	// currentTimer is cleared on this thread: by the receiver when the
	    		                	// push message came first, and by onDestroy. After back the wait
	    		                	// is dropped like the API results.
	    		                	if (currentTimer == null || backPressed == true)
	    		                	{
	    		                		// Both this check and the receiver run on the UI thread,
	    		                		// so the receiver clearing currentTimer and this check
	    		                		// cannot interleave.
	    		                		return;
	    		                	}
	    		                	// Ends the timer's thread along with the wait.
	    		                	currentTimer.cancel();
	    		                	currentTimer = null;

	    		    	    		// GCM_FAILURE marks a push that did not arrive within
	    		    	    		// PUSH_TIMEOUT, which is 5000 ms.
	    		    	    		currentNetworkCheckModel.setPushTime(CQDNetworkCheckModel.TIME_VALUE_GCM_FAILURE);
	    		    	    		currentNetworkCheckModel.setSequenceTime(CQDNetworkCheckModel.TIME_VALUE_NOT_SET);
	    		    	    		currentNetworkCheckModel.setContentsTime(CQDNetworkCheckModel.TIME_VALUE_NOT_SET);
	    		    	    		currentNetworkCheckModel.setSuccess(CQDNetworkCheckModel.RESULT_VALUE_FAILURE);

	    		    	    		// A timeout counts as a failed try, like the other failures.
	    		    	    		networkStatisticsModel.addStatistics(0, false);
	    		    	    		refreshStatisticsTable(fragmentView);

	    		                	// 테이블 refresh
	    		                    refreshNetworkTable(fragmentView, currentNetworkCheckModel.getIndex());

	    		                    // 다음 테스트 시작
	    		                    startSingleTest();
	    		                }
	    		            });
	    			    }
	    			}, PUSH_TIMEOUT);
	    		}
			}
			else
			{
				// 다음 테스트 시작
				startSingleTest();
			}
		}
	}

    // 시퀀스 요청
    private void getNetworkSequence(String sequence)
    {
		// Resets the shared stopwatch, so sequence time runs from this request to its reply.
		CQDLog.i(TAG, "getNetworkSequence");

		// time 측정 시작
		timeWatch.reset();

		// data 셋팅
		String mdn = CQDCommon.mdn;

		// 쿼리
		CQDNetworkSequenceAPI queryNetworkSequenceAPI = new CQDNetworkSequenceAPI();
		queryNetworkSequenceAPI.setListener(this);
		queryNetworkSequenceAPI.request(mdn, sequence);
    }
    //implements CQDNetworkSequenceAPIListener
	public void onFinishRequestNetworkSequence(boolean success, int resultCode, CQDNetworkSequenceModel networkSequence)
	{
		CQDLog.i(TAG, "onFinishRequestNetworkSequence");
		CQDLog.d(TAG, "success = " + success);
		CQDLog.d(TAG, "statusCode = " + resultCode);
		CQDLog.d(TAG, "response = " + (networkSequence != null ? networkSequence.toString() : "null"));

		if (backPressed == true || getActivity() == null)
		{
		}
		else
		{
			// Same classification as the push stage: transfer failure or null body gives
			// NETWORK_FAILURE, a result other than "Y" gives SERVER_FAILURE, and an empty URL
			// gives API_FAILURE.
			boolean forward = false;
			long timeValue = CQDNetworkCheckModel.TIME_VALUE_NOT_SET;

			if (success == true)
			{
				if (networkSequence != null)
				{
					String result = networkSequence.getResult();
					if (result != null && result.equals("Y"))
					{
						String uri = networkSequence.getURL();
						// CQDCodecJSON reads a missing url as "".
						if (uri != null && uri.length() > 0)
						{
							// Sequence time is read only on success; the failure branch below
							// writes a code over it instead.
							currentNetworkCheckModel.setSequenceTime(timeWatch.time());
							forward = true;
						}
						else
						{
							timeValue = CQDNetworkCheckModel.TIME_VALUE_API_FAILURE;
						}
					}
					else
					{
						timeValue = CQDNetworkCheckModel.TIME_VALUE_SERVER_FAILURE;
					}
				}
				else
				{
					timeValue = CQDNetworkCheckModel.TIME_VALUE_NETWORK_FAILURE;
				}
			}
			else
			{
				timeValue = CQDNetworkCheckModel.TIME_VALUE_NETWORK_FAILURE;
			}

			if (forward == false)
			{
				// Push time is already measured and is kept; only the stages from here on are set
				// to failure or NOT_SET.
				currentNetworkCheckModel.setSequenceTime(timeValue);
				currentNetworkCheckModel.setContentsTime(CQDNetworkCheckModel.TIME_VALUE_NOT_SET);
				currentNetworkCheckModel.setSuccess(CQDNetworkCheckModel.RESULT_VALUE_FAILURE);

	    		networkStatisticsModel.addStatistics(0, false);
	    		refreshStatisticsTable(fragmentView);
			}

			// 테이블 줄 refresh
			refreshNetworkTable(fragmentView, currentNetworkCheckModel.getIndex());

			// networkSequence is non-null here, because forward is set only inside its non-null
			// branch.
			if (forward == true)
			{
				// 컨텐츠 요청
				getNetworkContents(networkSequence.getURL());
			}
			else
			{
				// 다음 테스트 시작
				startSingleTest();
			}
		}
	}

    // 컨텐츠 요청
    private void getNetworkContents(String url)
    {
		// Resets the shared stopwatch, so contents time covers only the download.
		CQDLog.i(TAG, "getNetworkContents");

		// time 측정 시작
		timeWatch.reset();

		// http client
		CQDGeneralHttpClient httpClient = new CQDGeneralHttpClient();
		httpClient.setListener(this);
		// The URL from the sequence reply is fetched as is.
		httpClient.get(url, null);
    }
    //implements CQDGeneralHttpClientListener
	public void onFinishGeneralHttpClient(boolean success, int resultCode, byte[] response)
	{
		CQDLog.i(TAG, "onFinishGeneralHttpClient");
		CQDLog.d(TAG, "success = " + success);
		CQDLog.d(TAG, "statusCode = " + resultCode);
		CQDLog.d(TAG, "response = " + (response != null ? response.toString() : "null"));

		if (backPressed == true || getActivity() == null)
		{
		}
		else
		{
			boolean forward = false;
			long timeValue = CQDNetworkCheckModel.TIME_VALUE_NOT_SET;

			// Any non-null body counts as success; its content is not checked.
			if (success == true)
			{
				if (response != null)
				{
            		// Only here does a test get SUCCESS, so every successful test has all three
            		// stage times measured.
            		currentNetworkCheckModel.setContentsTime(timeWatch.time());
            		currentNetworkCheckModel.setSuccess(CQDNetworkCheckModel.RESULT_VALUE_SUCCESS);

            		forward = true;
				}
				else
				{
					timeValue = CQDNetworkCheckModel.TIME_VALUE_NETWORK_FAILURE;
				}
			}
			else
			{
				timeValue = CQDNetworkCheckModel.TIME_VALUE_NETWORK_FAILURE;
			}

			if (forward == false)
			{
				currentNetworkCheckModel.setContentsTime(timeValue);
				currentNetworkCheckModel.setSuccess(CQDNetworkCheckModel.RESULT_VALUE_FAILURE);

	    		networkStatisticsModel.addStatistics(0, false);
			}
			else
			{
				// The end-to-end time is the sum of the three stage times; for example 800 + 300 +
				// 400 gives 1500 ms added to totalTime.
				networkStatisticsModel.addStatistics(currentNetworkCheckModel.getPushTime() + currentNetworkCheckModel.getSequenceTime() + currentNetworkCheckModel.getContentsTime(), true);
			}

			// 테이블 줄 refresh
			refreshNetworkTable(fragmentView, currentNetworkCheckModel.getIndex());

    		// Statistics are refreshed after both outcomes, since both branches changed the
    		// counters.
    		refreshStatisticsTable(fragmentView);

            // 다음 테스트 시작
            startSingleTest();
		}
	}

    // 테이블 작성
    private void addNetworkTableRow(View view, int index)
    {
		// Appends one row for a new test, then fills it through refreshNetworkTable with the same
		// index.
		CQDLog.i(TAG, "addNetworkTableRow");
    	if (view != null)
    	{
    		TableLayout network_table = (TableLayout) view.findViewById(R.id.tablelayout_network_body);

    		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			TableRow row = (TableRow) inflater.inflate(R.layout.tablerow_network_body, network_table, false);
			// The tag carries the model index; the row click listener reads it to open the dialog
			// for that test.
			row.setTag(index);

			// 줄 색상
			row.setBackgroundResource(index % 2 == 0 ? R.color.tablerow_network_body_2 : R.color.tablerow_network_body_1);

			// Child 0 of the table is a header row that is kept, so test index i sits at child i +
			// 1.
			network_table.addView(row);

			// 테이블 줄 refresh
			refreshNetworkTable(view, index);
    	}
    	else
    	{
    		CQDLog.d(TAG, "fragment view is null");
    	}
    }

    /**
     * Rebuilds every row from networkCheckModelArray, used when the view is created and when a new
     * run begins.
     */
    private void refreshNetworkTable(View view)
    {
		CQDLog.i(TAG, "refreshNetworkTable");
    	if (view != null)
    	{
    		TableLayout network_table = (TableLayout) view.findViewById(R.id.tablelayout_network_body);

    		// 테이블 줄 제거
    		while (network_table.getChildCount() > 1) {
    			// Removes rows from the end until only child 0, the header, is left.
    			network_table.removeViewAt(network_table.getChildCount() - 1);
    		}

    		if (networkCheckModelArray != null)
    		{
        		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        		int modelCount =  networkCheckModelArray.size();

        		for (int i = 0; i < modelCount; i++)
        		{
        			CQDNetworkCheckModel model = networkCheckModelArray.get(i);

    				TableRow row = (TableRow) inflater.inflate(R.layout.tablerow_network_body, network_table, false);
    				// Same tag scheme as addNetworkTableRow: the index, read back by the click
    				// listener.
    				row.setTag(i);

    				// 줄 색상
    				row.setBackgroundResource(i % 2 == 0 ? R.color.tablerow_network_body_2 : R.color.tablerow_network_body_1);
    				
        			// Only failed tests get a click listener, so only they open the result dialog.
        			if (model.getSuccess() == CQDNetworkCheckModel.RESULT_VALUE_FAILURE)
        			{
        				row.setOnClickListener(new View.OnClickListener()
            			{
        					@Override
        					public void onClick(View view)
        					{
        						CQDLog.d(TAG, "table row clicked tag " + view.getTag());
        						showNetworkDialog((Integer) view.getTag());
        					}
            			});
        			}

    				// '시도'
    				TextView textview_network_body_try = (TextView) row.findViewById(R.id.textview_network_body_try);
    				textview_network_body_try.setText(model.getIndexString());

    				// 'push'
    				TextView textview_network_body_push = (TextView) row.findViewById(R.id.textview_network_body_push);
    				textview_network_body_push.setText(model.getPushTimeString(getResources()));
    				textview_network_body_push.setTextColor(model.getPushTimeColor(getResources()));

    				// 'sequence'
    				TextView textview_network_body_sequence = (TextView) row.findViewById(R.id.textview_network_body_sequence);
    				textview_network_body_sequence.setText(model.getSequenceTimeString(getResources()));
    				textview_network_body_sequence.setTextColor(model.getSequenceTimeColor(getResources()));

    				// 'contents'
    				TextView textview_network_body_contents = (TextView) row.findViewById(R.id.textview_network_body_contents);
    				textview_network_body_contents.setText(model.getContentsTimeString(getResources()));
    				textview_network_body_contents.setTextColor(model.getContentsTimeColor(getResources()));

    				// '결과'
    				TextView textview_network_body_result = (TextView) row.findViewById(R.id.textview_network_body_result);
    				textview_network_body_result.setText(model.getResultString(getResources()));
    				textview_network_body_result.setTextColor(model.getResultColor(getResources()));

    			    // Rows are added in list order, so row i + 1 shows model i.
    			    network_table.addView(row);
        		}
    		}
    		else
    		{
        		CQDLog.d(TAG, "networkCheckModelArray is null");
    		}
    	}
    	else
    	{
    		CQDLog.d(TAG, "fragment view is null");
    	}
    }

    /**
     * Updates the existing row for one test in place, at child index + 1, without changing the
     * other rows.
     */
    private void refreshNetworkTable(View view, int index)
    {
		CQDLog.i(TAG, "refreshNetworkTable");
    	if (view != null)
    	{
    		TableLayout network_table = (TableLayout) view.findViewById(R.id.tablelayout_network_body);

    		int childCount = network_table.getChildCount();
    		// With a header and two test rows there are 3 children, so only indexes 0 and 1 pass;
    		// a test whose row was never added is only logged.
    		if (index < childCount - 1)
    		{
        		if (index < networkCheckModelArray.size())
        		{
        			CQDNetworkCheckModel model = networkCheckModelArray.get(index);

    				TableRow row = (TableRow) network_table.getChildAt(index + 1);

        			// A listener is added once the test has failed; rows of running or successful
        			// tests get none here.
        			if (model.getSuccess() == CQDNetworkCheckModel.RESULT_VALUE_FAILURE)
        			{
        				row.setOnClickListener(new View.OnClickListener()
            			{
        					@Override
        					public void onClick(View view)
        					{
        						CQDLog.d(TAG, "table row clicked tag " + view.getTag());
        						showNetworkDialog((Integer) view.getTag());
        					}
            			});
        			}

    				// '시도'
    				TextView textview_network_body_try = (TextView) row.findViewById(R.id.textview_network_body_try);
    				textview_network_body_try.setText(model.getIndexString());
    				// This path sets the try column's colour; the full rebuild leaves that column
    				// with its layout colour.
    				textview_network_body_try.setTextColor(getResources().getColor(R.color.tablerow_history_body_text));

    				// 'push'
    				TextView textview_network_body_push = (TextView) row.findViewById(R.id.textview_network_body_push);
    				textview_network_body_push.setText(model.getPushTimeString(getResources()));
    				textview_network_body_push.setTextColor(model.getPushTimeColor(getResources()));

    				// 'sequence'
    				TextView textview_network_body_sequence = (TextView) row.findViewById(R.id.textview_network_body_sequence);
    				textview_network_body_sequence.setText(model.getSequenceTimeString(getResources()));
    				textview_network_body_sequence.setTextColor(model.getSequenceTimeColor(getResources()));

    				// 'contents'
    				TextView textview_network_body_contents = (TextView) row.findViewById(R.id.textview_network_body_contents);
    				textview_network_body_contents.setText(model.getContentsTimeString(getResources()));
    				textview_network_body_contents.setTextColor(model.getContentsTimeColor(getResources()));

    				// '결과'
    				TextView textview_network_body_result = (TextView) row.findViewById(R.id.textview_network_body_result);
    				textview_network_body_result.setText(model.getResultString(getResources()));
    				textview_network_body_result.setTextColor(model.getResultColor(getResources()));
        		}
        		else
        		{
            		CQDLog.d(TAG, "index is equal or greater than network check model array");
        		}
    		}
    		else
    		{
        		CQDLog.d(TAG, "index is equal or greater than table layout child");
    		}
    	}
    	else
    	{
    		CQDLog.d(TAG, "fragment view is null");
    	}
    }

	// 통계 테이블 작성
	private void refreshStatisticsTable(View view)
	{
		// The statistics row is part of the layout, so only its texts change; nothing is added or
		// removed.
		CQDLog.i(TAG, "refreshStatisticsTable");
		if (view != null)
		{
			TableLayout statistics_table = (TableLayout) view.findViewById(R.id.tablelayout_network_statistics);
			TableRow row = (TableRow) statistics_table.findViewById(R.id.tablerow_network_statistics_body);

			// '시도횟수'
			TextView textview_network_body_trynum = (TextView) row.findViewById(R.id.textview_network_body_trynum);
			textview_network_body_trynum.setText(networkStatisticsModel.getTryNumString());

			// '성공횟수'
			TextView textview_network_body_successnum = (TextView) row.findViewById(R.id.textview_network_body_successnum);
			textview_network_body_successnum.setText(networkStatisticsModel.getSuccessNumString());

			// '평균시간'
			TextView textview_network_body_meantime = (TextView) row.findViewById(R.id.textview_network_body_meantime);
			textview_network_body_meantime.setText(networkStatisticsModel.getMeanTimeString(getResources()));

			// '성공률'
			TextView textview_network_body_successrate = (TextView) row.findViewById(R.id.textview_network_body_successrate);
			textview_network_body_successrate.setText(networkStatisticsModel.getSuccessRateString());
		}
	}

	// 상태에 따라 버튼 초기화
    private void refreshStartButton(View view)
    {
		CQDLog.i(TAG, "refreshStartButton");
    	if (view != null)
    	{
			Button button_start_stop = (Button) view.findViewById(R.id.button_network_startstop);
			// STOPPED offers start, STARTED offers stop, and STOPPING shows a disabled stopping
			// label.
			if (status == CQDNetworkCheckStatus.STOPPED)
			{
				button_start_stop.setText(getResources().getString(R.string.network_button_check_start));
				button_start_stop.setEnabled(true);
			}
			else if (status == CQDNetworkCheckStatus.STARTED)
			{
				button_start_stop.setText(getResources().getString(R.string.network_button_check_stop));
				button_start_stop.setEnabled(true);
			}
			else if (status == CQDNetworkCheckStatus.STOPPING)
			{
				button_start_stop.setText(getResources().getString(R.string.network_button_check_stopping));
				// The button stays disabled until the current test ends and startSingleTest sets
				// STOPPED, so a new run cannot begin while a test is still in flight.
				button_start_stop.setEnabled(false);
			}
    	}
    }

    // 시작/정지에 따른 처리
    private void toggleChecking()
    {
		CQDLog.i(TAG, "toggleChecking");
        // From STOPPED it starts a run, and from STARTED it asks to stop; in STOPPING the button
        // is disabled and nothing happens.
        if (status == CQDNetworkCheckStatus.STOPPED)
        {
            // 시작
            status = CQDNetworkCheckStatus.STARTED;

            // 테스트 모델 배열 초기화
            networkCheckModelArray.clear();
            // Both are cleared before the first test, so indexes restart at 0 and the totals count
            // only this run.
            networkStatisticsModel.clear();

    		// 테이블 refresh
            refreshNetworkTable(fragmentView);
            
    		// 통계 refresh
            refreshStatisticsTable(fragmentView);

            // 상태에 따라 버튼 초기화
            refreshStartButton(fragmentView);

            // Must come after status is set to STARTED, or startSingleTest would stop the run at
            // once.
            startSingleTest();
        }
        else if (status == CQDNetworkCheckStatus.STARTED)
        {
            // 정지
        	status = CQDNetworkCheckStatus.STOPPING;

        	// 상태에 따라 버튼 초기화
        	refreshStartButton(fragmentView);
        }
    }
    
    // 테스트 결과 화면
    private void showNetworkDialog(int index)
    {
		CQDLog.i(TAG, "showNetworkDialog");
    	// The tag index from a clicked row is checked against the list, so an index with no model
    	// opens nothing.
    	if (networkCheckModelArray != null && networkCheckModelArray.size() > index)
    	{
        	FragmentManager fm = getActivity().getSupportFragmentManager();

        	// Create and show the dialog.
        	CQDNetworkDialog networkDialog = CQDNetworkDialog.newInstance(index, networkCheckModelArray.get(index));
        	// The same model object in the list is handed to the dialog together with its index.
        	networkDialog.setNetworkDialogListener(this);
        	// A dialog that the system recreates finds its listener again through this.
        	networkDialog.setTargetFragment(this, 0);
        	networkDialog.show(fm, null);
    	}
    }
	//implements CQDNetworkDialogListener
    public void onNetworkDialogOKButtonClick(DialogFragment dialog)
    {
		// Clicking OK only logs here; the dialog closing is left to the dialog itself.
		CQDLog.i(TAG, "onNetworkDialogOKButtonClick");
    }
}
