/*
 * Collects the print settings for one file order, prices it, and submits it. The settings are
 * copies, single or double sided, horizontal mode and page range. init reads the order, file and
 * stored terminal from the intent and Remember storage, sets the page range and runs setFileNum.
 * It also requests the app config, whose callback stores prices and runs setFileNum again. Each
 * click that changes copies, sides or range calls setFileNum, which turns the fields into sheet
 * counts, free sheets, the payable amount and the recharge offers. Creating the order starts a
 * two-minute timer that clears isOk, and the presenter answers through startPay or finishView.
 */
package com.evvotec.yunprint.ui.order.create;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norveto.baselib.utils.Remember;
import com.evvotec.yunprint.BaseApp;
import com.evvotec.yunprint.GlobalConfig;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.helper.DbHelper;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.AppConfig;
import com.evvotec.yunprint.model.FileModel;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.model.OrderResponse;
import com.evvotec.yunprint.model.RechargeTypeInfo;
import com.evvotec.yunprint.model.TerminalModel;
import com.evvotec.yunprint.ui.home.HomePresenter;
import com.evvotec.yunprint.ui.map.NearMachinaActivity;
import com.evvotec.yunprint.ui.order.detail.OrderDetailActivity;
import com.evvotec.yunprint.ui.order.pay.PayActivity;
import com.evvotec.yunprint.ui.order.status.AllOrderAdapter;
import com.evvotec.yunprint.ui.wallet.RechargeActivity;
import com.evvotec.yunprint.utils.DataUtils;
import com.evvotec.yunprint.utils.FileUtil;
import com.evvotec.yunprint.utils.UIUtils;
import com.evvotec.yunprint.widget.WheelView;
import com.igexin.sdk.PushService;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateOrderActivity extends BaseActivity<CreateOrderPresenter>
		implements ICreateOderView {

	public static final String FILEMODEL = "filemodel";
	Dialog mDialog;
	private FileModel mFileModel;
	View popView;
	ImageView mIvBack;
	TextView mTvViewTitle;
	ImageView mIvIcon;
	ImageView mIvSelectPaperType3;
	RelativeLayout mRlTitleBar;
	TextView mTvFileTitle;
	TextView mTvPrintCopies;
	TextView mTvTotalPrice;
	private OrderInfo mOrderInfo;

	/**
	 * Copies of the selected range, kept at 1 or more by the decrease button; every sheet count
	 * and price is multiplied by it.
	 */
	private int amount = 1;

	/**
	 * Read from the intent extra "print_type"; when it equals PRINT_TICKET, setFileNum sets the
	 * total to zero and skips the sheet pricing.
	 */
	private int printType = 1;

	/**
	 * 1 means single sided and 2 double sided, toggled in onClick; createOrder sends it as the
	 * print type.
	 */
	private int paperType = 1;// 单双面
	/**
	 * Toggled between 0 and 1 and sent as the print mode; price does not depend on it.
	 */
	private int paperTypeHorizontal = 0;// 横竖方向
	int totalPage = 0;
	/**
	 * Set false by the timeout timer; createOrder submits only while it is true, and the create
	 * button resets it before each attempt.
	 */
	boolean isOk = true;
	/**
	 * endPage takes totalPage's value at construction, which is 0, so init assigns both again once
	 * the page count is known.
	 */
	int startPage = 1, endPage = totalPage;
	ImageView mIvSelectPaperType;
	TextView mTvPrintRange;
	boolean freeOver = true;
	/**
	 * Free sheets left, replaced in init by the stored "LESSFREE" value with default 0.
	 */
	int freeSize = 10;
	TextView tvAmount, mTvPrintPrice;
	/**
	 * nowFreeSize is the free sheets this order uses; lastFreeSize is what would remain after it.
	 */
	int nowFreeSize = 0;
	int lastFreeSize = 0;
	float freePrice;
	float realPrice;
	float priceTotal;
	int singlePrintNum;
	int doublePrintNum;
	/**
	 * Pages in the selected range for one copy, before the double-sided split.
	 */
	int oncePrintNum = 1;
	TextView mTvFilePrintJisuan;
	TextView mTvPrintPreferential;
	TextView mTvSurplus;
	TextView tvYouhuiPrice;
	/**
	 * Fallback prices used until the app config has stored real ones under Remember.
	 */
	float priceSingle = 100.0F, priceDouble = 100.0F;
	TextView tvMachineType1,tvMachineCode1,tvMachineAddress1;
	TerminalModel terminalModel;
	CountDownTimer timer;
	TextView tvRechargeStr;
	/**
	 * Last priceStr from the recharge offer list, passed on to the machine and recharge screens.
	 */
	String priceStr;
	/**
	 * Payable amount as text, written by setFileNum; upRechargeCard reads it and sends it to the
	 * server.
	 */
	String real;
	AlertDialog.Builder builder;


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request 136 comes from the recharge button; after a successful recharge the balance is
		// fetched again and stored with DataUtils.setMoney.
		case 136:

			if (resultCode == Activity.RESULT_OK){
					ApiClient.getRetrofitInstance().getBalance(DataUtils.getToken())
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new HttpObserver<CommonModel<String>>() {

								@Override
								public void onSuccess(CommonModel<String> rechargeInfoCommonModel) {

									if (DataUtils.isSuccess(PushService.context, rechargeInfoCommonModel.getCode())) {
											DataUtils.setMoney(rechargeInfoCommonModel.getData());
									}
								}

								@Override
								public void onComplete() {


								}
							});

			}
			break;
		default:
			break;
		}

	}

	@Override
    protected void initPresenter() {
		mPresenter = new CreateOrderPresenter(this, this);
    }

	@Override
	protected int provideContentViewId() {
		return R.layout.activity_create_order;
	}

	@Override
	public void init(Bundle savedInstanceState) {
		// The config arrives asynchronously. setFileNum reads its prices from Remember, so the
		// callback stores them first and then recalculates. On a failure code it shows the message
		// and closes the screen.
		HomePresenter.updateConfig(new HttpObserver<CommonModel<AppConfig>>() {
			@Override
			public void onSuccess(CommonModel<AppConfig> appConfigCommonModel) {
				KLog.e("AppConfig  " + appConfigCommonModel.toString());
				if (DataUtils.isSuccess(BaseApp.getInstance(),appConfigCommonModel.getCode())) {
					Remember.putObject("APP_CONFIG",appConfigCommonModel.getData());
					Remember.putFloat("APP_CONFIG_PRICE", (float) appConfigCommonModel.getData().getPrint().getPricePerPage());
					Remember.putFloat("APP_CONFIG_DOUBLE_PRICE", (float) appConfigCommonModel.getData().getPrint().getPricePerDoublePage());
					Remember.putFloat("APP_CONFIG_PRICE_PIC", (float) appConfigCommonModel.getData().getPrint().getPriceOfPic());
					Remember.putInt("APP_CONFIG_MAX_SIZE", Integer
							.valueOf(DataUtils.parser(appConfigCommonModel.getData().getOther(), "userfile.size.limit.max")));
					// Boolean.valueOf yields true only for the text "true", ignoring case, so any
					// other value hides the horizontal option.
					Remember.putBoolean("APP_CONFIG_HORIZONTAL", Boolean
							.valueOf(DataUtils.parser(appConfigCommonModel.getData().getOther(), "print.horizontal")));

					setFileNum();

				}else {
					Toast.makeText(CreateOrderActivity.this.mActivity, appConfigCommonModel.getMessage(), Toast.LENGTH_SHORT).show();
					finish();
				}
			}

			@Override
			public void onComplete() {

			}
		});
		// The config request above has not answered yet here, so this uses whatever flag an
		// earlier run stored.
		if (Remember.getBoolean("APP_CONFIG_HORIZONTAL",false)) {
			findViewById(R.id.fl_print_paper_type3).setVisibility(View.VISIBLE);
		}

		// A terminal picked earlier is kept under "print_machine"; a type above 1 shows the second
		// label and anything else the first.
		if ((terminalModel= Remember.getObject("print_machine",TerminalModel.class))!=null){
			mIvIcon.setVisibility(View.VISIBLE);
			int type = terminalModel.getType()>1?1:0;
			tvMachineType1.setText(type==0?"印娃普通版":"印娃时尚版");
			tvMachineCode1.setText("印娃编号:"+terminalModel.getNamecode());
			tvMachineAddress1.setText("印娃地址:"+terminalModel.getAddress());
		}else {
			mIvIcon.setVisibility(View.GONE);
		}
		printType = getIntent().getIntExtra("print_type",GlobalConfig.PRINT_FILE);
		mOrderInfo = (OrderInfo) getIntent().getSerializableExtra("extra_orderinfo");
		mFileModel = (FileModel) getIntent().getSerializableExtra("extra_filemodel");

		// Non-PDF files must already have a converted PDF with the same base name in the app's
		// file directory; the model is switched to that file, otherwise an error is shown and the
		// activity finishes.
		if (!mFileModel.getSuffix().toLowerCase().equals("pdf")){
			File file = new File(FileUtil.getFilePath(GlobalConfig.FILE_DIR_NAME),DataUtils.getFileName(mFileModel.getPath())+".pdf");
			if (FileUtil.isFileExist(file.getAbsolutePath())){
				mFileModel.setPath(file.getAbsolutePath());
				mFileModel.setName(file.getName());
			}else {
				showMessage("文件不存在错误,请检查文件是否存在");
				finish();
			}
		}
		// The range starts as the whole document, for example a 12-page file shows 1 to 12 with 12
		// sheets.
		totalPage = mOrderInfo.getEndPage();
		startPage = 1;
		endPage = totalPage;
		freeSize = Remember.getInt("LESSFREE",0);
		oncePrintNum = totalPage;
		mTvPrintRange.setText( startPage + "页 ~ " + endPage + "页 (" + oncePrintNum +"张)");
		mTvFileTitle.setText(mOrderInfo.getFileName());
		AllOrderAdapter.setDrawableLeft(mTvFileTitle, mOrderInfo);
		mTvSurplus.setText(String.format("剩余张数 : %s ", freeSize + ""));
		setFileNum();
		mTvViewTitle.setText(R.string.print_create_setting);


		try {
			// A 2-minute timer with a 1-second tick that does nothing. It is started when an order
			// is created and cancelled by dismissLoading. If it runs out it hides loading and
			// clears isOk, so createOrder does nothing until the button is pressed again.
			timer = new CountDownTimer(60*2*1000,1000) {
				@Override
				public void onTick(long millisUntilFinished) {

				}

				@Override
				public void onFinish() {
					dismissLoading();
					isOk = false;
					Toast.makeText(mActivity, "文件转换超时", Toast.LENGTH_SHORT).show();
				}
			};
		}catch (Exception e){
			e.printStackTrace();
		}


	}

	private void upRechargeCard() {
		// Shows the recharge panel when no free sheets remain or something must be paid; real must
		// hold a number, which setFileNum ensures before calling here.
		if (freeSize==0||((Double.valueOf(real)>0))){
			findViewById(R.id.flRechargePinter).setVisibility(View.VISIBLE);
		}else {
			findViewById(R.id.flRechargePinter).setVisibility(View.GONE);
		}
			// Asks the server for recharge offers matching the payable amount in real.
			ApiClient.getRetrofitInstance().getRechargeCardStr(DataUtils.getToken(),real)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new HttpObserver<CommonModel<List<RechargeTypeInfo>>>() {
						@Override
						public void onSuccess(CommonModel<List<RechargeTypeInfo>> listCommonModel) {
							if (DataUtils.isSuccess(PushService.context, listCommonModel.getCode())) {
								if (listCommonModel.getData()!= null && listCommonModel.getData().size() > 0) {
									tvRechargeStr.setVisibility(View.VISIBLE);
									tvRechargeStr.setText("");
									// Each offer appends priceStr plus extraStr and two spaces to
									// one line. priceStr ends up holding the last offer's value.
									for (int i = 0; i < listCommonModel.getData().size(); i++) {
										RechargeTypeInfo typeInfo = listCommonModel.getData().get(i);
										priceStr = typeInfo.priceStr;
										tvRechargeStr.append(typeInfo.priceStr+typeInfo.extraStr+(("  ")));
									}
								}
							}
						}

						@Override
						public void onComplete() {

						}
					});
	}

	public void onClick(View view) {
		// The label only lets the horizontal case leave the switch with "break as", which acts
		// like a plain break here.
		as: switch (view.getId()) {

		case R.id.btnDecrease:
			// Copies never drop below 1, but the price is recalculated either way.
			if (amount > 1) {
				amount--;
				tvAmount.setText(amount + "");
			}
			setFileNum();
			break;
		case R.id.btnIncrease:
			amount++;
			tvAmount.setText(amount + "");
			setFileNum();
			break;

		case R.id.fl_select_machine:
			Intent intent = new Intent(mActivity,NearMachinaActivity.class);
			intent.putExtra("priceStr",priceStr);
			startActivityForResult(intent,2057);
			break;
			case R.id.fl_print_paper_type:
			builder = new AlertDialog.Builder(mActivity, R.style.AppDialogTheme);
			builder.setCancelable(true);
			builder.setTitle("提示");
			builder.setMessage("不好意思，我们暂时只支持黑白，您有什么其他建议么？");
			builder.setPositiveButton("提建议", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mPresenter.startFeedBack();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			builder.show();
			break;
			// The horizontal toggle does not call setFileNum because the price does not depend on
			// it.
			case R.id.fl_print_paper_type3:
			case R.id.iv_select_paper_type3:
				if (mIvSelectPaperType3.isSelected()) {
					mIvSelectPaperType3.setSelected(false);
					mIvSelectPaperType3.setImageResource(R.drawable.ic_unselected);
					paperTypeHorizontal = 0;
				} else {
					mIvSelectPaperType3.setSelected(true);
					mIvSelectPaperType3.setImageResource(R.drawable.ic_selected);
					paperTypeHorizontal = 1;
				}
				break as;
			case R.id.fl_print_paper_type2:
		// Switching sides changes how pages become sheets, so the price is recalculated.
		case R.id.iv_select_paper_type:
			if (mIvSelectPaperType.isSelected()) {
				mIvSelectPaperType.setSelected(false);
				mIvSelectPaperType.setImageResource(R.drawable.ic_unselected);
				paperType = 1;
			} else {
				mIvSelectPaperType.setSelected(true);
				mIvSelectPaperType.setImageResource(R.drawable.ic_selected);
				paperType = 2;
			}
			setFileNum();
			break;
			case R.id.popView:
			popView.setVisibility(View.GONE);
			break;
			case R.id.iv_right_aciton:


		showPop(view);

		break;
			case R.id.fl_print_type:
				builder = new AlertDialog.Builder(mActivity, R.style.AppDialogTheme);
				builder.setCancelable(true);
				builder.setTitle("提示");
				builder.setMessage("不好意思，我们暂时只支持A4，您有什么其他建议么？");
				builder.setPositiveButton("提建议", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mPresenter.startFeedBack();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				builder.show();
				break;
		case R.id.fl_print_range:
			showRangeDialog();
			break;

			case R.id.tvGoRecharge:
				Intent rechargeIntent = new Intent(mActivity, RechargeActivity.class);
				rechargeIntent.putExtra("priceStr",priceStr);
				startActivityForResult(rechargeIntent,136);

				break;

		case R.id.tv_catete_order:
			// The chosen range and copies go into the order, with total size as the sheet count
			// including copies. The timeout starts before the request is sent.
			mOrderInfo.setStartPage(startPage);
			mOrderInfo.setEndPage(endPage);
			mOrderInfo.setNum(amount);
			mOrderInfo.setTotalSize(getTotalPage());
			timer.start();
			isOk = true;
			createOrder(mOrderInfo);
			break;
		case R.id.iv_back:
			// Clears the stored terminal so the next order starts without one.
			Remember.putObject("print_machine",null);
			finish();
			break;

		}
	}


	private void showPop(View view) {
		popView.setVisibility(View.VISIBLE);
	}

	/**
	 * Opens a bottom dialog with two wheels listing pages 1 to totalPage; a wheel's default index
	 * is the page number minus one. Done recomputes oncePrintNum and the price.
	 */
	private void showRangeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity,
				R.style.dialog_style);
		final AlertDialog dialog = builder.create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_print_range);
		dialog.setCanceledOnTouchOutside(true);

		window=dialog.getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);

        TextView tv_done = (TextView) dialog.findViewById(R.id.tv_done);
        tv_done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For example, start 3 and end 7 give 5 pages.
				oncePrintNum = endPage - startPage + 1;
				if (startPage == endPage) {
					mTvPrintRange.setText("第" + startPage + "页 (" + (oncePrintNum) + "张)");

				} else {
					mTvPrintRange.setText(startPage + "页 ~ " + endPage
							+ "页" + " (" + (oncePrintNum) + "张)");
				}
				setFileNum();
				dialog.dismiss();
			}
		});
		// 显示总张数
		final TextView textView = (TextView) dialog.findViewById(R.id.total_page);
		textView.setText("总计张数(" + getTotalPage() + ")张");
		// 弹出面板滚轮页数确定
		final WheelView wheelCurvedPickerStart = (WheelView) dialog.findViewById(R.id.wp_start_page);
		final WheelView wheelCurvedPickerEnd = (WheelView) dialog.findViewById(R.id.wp_end_page);
		// 设置滚轮内容存数组集合中
        ArrayList<String> datas = new ArrayList<>();
		for (int i=1; i<=totalPage; i++) {
			datas.add(String.valueOf(i));
		}
		wheelCurvedPickerStart.setData(datas);
		wheelCurvedPickerEnd.setData(datas);
		wheelCurvedPickerStart.setDefault(startPage-1);// 当前开始页数
		wheelCurvedPickerEnd.setDefault(endPage-1);// 当前结束页数
		WheelView.OnSelectListener temp = new WheelView.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				startPage = Integer.valueOf(text);
				// Choosing a start past the end moves the end up to the start; both branches give
				// endPage equal to startPage.
				if (startPage > endPage) {
					KLog.e("start "+startPage + " end "+endPage);
					if (startPage == totalPage) {
						endPage = totalPage;
						wheelCurvedPickerEnd.setDefault(endPage-1);
					} else {
						endPage = startPage;
						wheelCurvedPickerEnd.setDefault(endPage - 1);
					}
				}
				// The heading is updated through post so it changes after the wheel finishes its
				// selection.
				textView.post(new Runnable() {
					@Override
					public void run() {
						textView.setText("总计页数（" + getRangeTotalPage() + "）页");
					}
				});
			}

			@Override
			public void selecting(int id, String text) {
			}
		};
		wheelCurvedPickerStart.setOnSelectListener(temp);

		wheelCurvedPickerEnd.setOnSelectListener(new WheelView.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				endPage = Integer.valueOf(text);
				// Choosing an end before the start pulls the start down to the same page.
				if (startPage > endPage) {
					startPage = endPage;
					KLog.e("start " + startPage + " end " + endPage);
					wheelCurvedPickerStart.setDefault(id);
				}
				textView.post(new Runnable() {
					@Override
					public void run() {
						textView.setText("所有张数(" + getRangeTotalPage() + ")张");
					}
				});
			}

			@Override
			public void selecting(int id, String text) {
			}
		});
	}

	/**
	 * Recalculates every price label from the page range, sides, copies and free sheets. Prices
	 * are re-read from Remember so a config that arrives later takes effect.
	 */
	private void setFileNum() {
		priceSingle = Remember.getFloat("APP_CONFIG_PRICE",100.0F);
		priceDouble = Remember.getFloat("APP_CONFIG_DOUBLE_PRICE",100.0F);
		// Ticket printing costs nothing, so only the zero total is shown and no recharge offers
		// are fetched.
		if (printType == GlobalConfig.PRINT_TICKET){
			real = "0";
			mTvTotalPrice.setText("总计：" + real +"元");
			TextView textView = mTvTotalPrice;
			setColor(textView, textView.getText().toString(),
					real, ContextCompat.getColor(mActivity, R.color.color_app_main_pink));
		}else {
			if (paperType == 1) {//单面
				singlePrintNum = oncePrintNum;
				doublePrintNum = 0;
			} else {
				// Double-sided printing puts two pages on each sheet and prints an odd last page
				// single. For example, 7 pages give 3 double sheets and 1 single.
				if (oncePrintNum % 2 == 0){
					singlePrintNum = 0;
					doublePrintNum = oncePrintNum / 2;
				}else {
					singlePrintNum = 1;
					doublePrintNum = oncePrintNum / 2;
				}
			}

			priceTotal = getTotalPrice();
			// Free sheets cover the smaller of freeSize and the total sheets. They are priced at
			// the double rate whenever any double sheet exists, otherwise at the single rate.
			if (freeSize >= getTotalSingleNum() + getTotalDoubleNum()) {
				nowFreeSize = getTotalSingleNum() + getTotalDoubleNum();
				if (doublePrintNum > 0) {
					// Math.round(x * 100) / 100f rounds to cents. For example, 7 free sheets at
					// 0.5 give 3.5.
					freePrice = Math.round(nowFreeSize * priceDouble * 100)/100f;
				} else {
					freePrice = Math.round(nowFreeSize * priceSingle * 100)/100f;
				}
			} else {
				nowFreeSize = freeSize;
				if (doublePrintNum > 0) {
					freePrice = Math.round(nowFreeSize * priceDouble * 100)/100f;
				} else {
					freePrice = Math.round(nowFreeSize * priceSingle * 100)/100f;
				}
			}
		// For example, 1 copy of 7 single pages at 0.5 costs 3.5. With 10 free sheets all 7 are
		// free, so realPrice is 0 and lastFreeSize is 3.
		realPrice = Math.round((priceTotal - freePrice) *100)/100f;
		lastFreeSize = freeSize - nowFreeSize;
		mTvFilePrintJisuan.setText("");
		if (paperType == 1){
			mTvFilePrintJisuan.append("单面 "+priceSingle+" 元 * "+  getTotalSingleNum() + "张");
		}else{
			mTvFilePrintJisuan.append("双面 "+priceDouble+" 元 * "+getTotalDoubleNum() + "张");
			mTvFilePrintJisuan.append(("\n"));
			mTvFilePrintJisuan.append("单面 "+priceSingle+" 元 * "+  getTotalSingleNum() + "张");
		}
		// A remainder of zero means this order uses up all free sheets, or none were left.
		if (lastFreeSize == 0){
			mTvFilePrintJisuan.append("(今日免费已用完)");
		}
		mTvPrintPreferential.setText("¥"+freePrice);
		//设置中划线
		mTvPrintPreferential.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		mTvPrintPrice.setText("¥" + priceTotal);
		// The payable amount is kept as text for setColor and upRechargeCard.
		real = realPrice +"";
		mTvTotalPrice.setText("总计：" + realPrice +"元");
		TextView textView = mTvTotalPrice;
		setColor(textView, textView.getText().toString(),
				real, ContextCompat.getColor(mActivity, R.color.color_app_main_pink));
		if (freePrice == 0){
			tvYouhuiPrice.setText("");
		}else {
			tvYouhuiPrice.setText("（已优惠 "+freePrice +"）元");
		}

			upRechargeCard();
		}
    }
	/**
	 * 设置文本中指定部分的颜色
	 * @param view
	 * @param fulltext
	 * @param subtext
	 * @param color
	 */
	public static void setColor(TextView view, String fulltext, String subtext, int color) {
		view.setText(fulltext, TextView.BufferType.SPANNABLE);
		Spannable str = (Spannable) view.getText();
		// subtext must occur in fulltext, because the span starts at its first index. For example,
		// "总计：3.5元" with "3.5" colors characters 3 to 5.
		int i = fulltext.indexOf(subtext);
		str.setSpan(new ForegroundColorSpan(color), i, i + subtext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	private int getTotalSingleNum(){
		// Sheet counts here include all copies: for example, 1 single sheet times 3 copies gives
		// 3.
		return singlePrintNum * amount;
	}

	private int getTotalDoubleNum(){
		return doublePrintNum * amount;
	}

	/**
	 * Total sheets for every copy; it is stored as the order's total size and shown in the range
	 * dialog.
	 */
	public int getTotalPage(){
		return getTotalSingleNum()+getTotalDoubleNum();
	}

	/**
	 * The sheets of the range the wheels show, counted as setFileNum counts them.
	 */
	private int getRangeTotalPage(){
		// For example, pages 1 to 7 double sided with 2 copies give (3 + 1) × 2 = 8 sheets.
		int pages = endPage - startPage + 1;
		return (paperType == 1 ? pages : pages / 2 + pages % 2) * amount;
	}
	private float getTotalPrice(){
		// Same rounding to cents as the free price. For example, 1 single at 0.5 plus 3 double at
		// 0.8 for 2 copies gives 5.8.
		return Math.round((singlePrintNum * priceSingle + doublePrintNum * priceDouble)* amount *100f)/100f;
	}

	@Override
	public void startPay(OrderInfo orderInfo,OrderResponse orderResponse) {
		// Only orders that carry a file id are marked as printed in the local database.
		if (!TextUtils.isEmpty(orderInfo.getFileId())){

			DbHelper.getInstance().editIsPrint(orderInfo);
		}

		dismissLoading();
		Intent intent = new Intent(mActivity, PayActivity.class);
		// The creation time is set to the current epoch milliseconds, as text, before the order
		// goes to the pay screen.
		orderInfo.setCreateAt(System.currentTimeMillis()+"");
		intent.putExtra("extra_orderinfo", orderInfo);
		intent.putExtra("EXTRA_ORDERRESPONSE",orderResponse);
		if (terminalModel!=null){
			// The chosen terminal is passed only when one was stored.
			intent.putExtra("extra_value",terminalModel);
		}
		mActivity.startActivity(intent);
	}

	@Override
	public void showLoading() {
    	// One loading dialog is built on first use and reused afterwards.
    	if (mDialog!=null){
			mDialog.show();
		}else {
			mDialog = UIUtils.showLoading(mActivity, false);
			mDialog.show();
		}
	}

	@Override
	public void dismissLoading() {
			// Hiding the loading also stops the timeout, so any answer from the presenter ends the
			// countdown.
			timer.cancel();
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	@Override
	public void finishView(OrderInfo orderInfo) {
		dismissLoading();
		timer.cancel();
			Intent intent  = new Intent(this,OrderDetailActivity.class);
			intent.putExtra("extra_orderinfo",orderInfo);
			startActivity(intent);
			finish();
	}

	public void createOrder(OrderInfo info){
		KLog.e("开始创建订单");
		// Orders are sent only while isOk is true. The paper type is always 1, the sides setting
		// goes in as print type and the horizontal flag as print mode.
		if (isOk) {
			info.setType(printType);
			info.setPaperType(1);
			info.setPrintMode(paperTypeHorizontal);
			info.setPrintType(paperType);
			mPresenter.createOrder(info);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving the screen stops the timeout and clears the stored terminal, as the back button
		// does.
		timer.cancel();
		Remember.putObject("print_machine",null);
	}


}
