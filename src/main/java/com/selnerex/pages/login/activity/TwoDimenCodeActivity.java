/*
 * Displays a string both as text and as a QR code. start puts the string in the launch intent
 * under a fixed key, and onCreate reads it into code before building the views. generateQrCode
 * then feeds the string through this activity's own intent to zxing's QRCodeEncoder, sized from
 * the display. onNewIntent stores the new intent and code but does not rebuild the views, so the
 * text and the QR image still show the earlier code.
 */
package com.selnerex.pages.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.util.BaseActivity;
import com.google.zxing.WriterException;
import com.google.zxing.client.android.encode.QRCodeEncoder;

public class TwoDimenCodeActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView ;
    private ImageButton backButton;
    /**
     * Null when the launch intent has no extras; the text view and the intent's text extra then
     * receive null.
     */
    String code ;
    private ImageView qrImage ;
    private TextView codeText ;
    /**
     * Kept only after a bitmap was produced; it is set back to null on a null bitmap or a
     * WriterException.
     */
    private QRCodeEncoder encoder;    // 用于创建二维码的图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_dimen_code);
        Intent intent = getIntent();
        readCodeFromIntent(intent);
        initViews();
    }


    private void initViews() {
        titleView = (TextView) findViewById(R.id.title_text) ;
        titleView.setText(getString(R.string.two_dimen_code));
        backButton = (ImageButton) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        qrImage = (ImageView) findViewById(R.id.two_code);
        codeText = (TextView) findViewById(R.id.code_text);
        codeText.setText(code);
        generateQrCode();
    }

    /**
     *  根据内容显示二维码的功能
     */
    private void generateQrCode() {
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        int width;
        int height;
        int smallerDimension;
        Point displaySize = new Point();
        display.getSize(displaySize);
        width = displaySize.x;
        height = displaySize.y;
        smallerDimension = width < height ? width : height;
        // Uses integer math with the multiply first: a 1080 by 1920 display gives 1080 * 7 / 8 =
        // 945 pixels.
        smallerDimension = smallerDimension * 7 / 8;

        Intent intent = getIntent();
        if (intent != null) {
            //设置QR显示的内容
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, code);
            try {
                // Defaults to false, and start never sets this extra.
                boolean useVCard = intent.getBooleanExtra("USE_VCARD", false);
                encoder = new QRCodeEncoder(this, intent, smallerDimension, useVCard);
                Bitmap bitmap = encoder.encodeAsBitmap();
                // On a null bitmap the image view keeps its previous content.
                if (bitmap == null) {
                    encoder = null;
                } else {
                    qrImage.setImageBitmap(bitmap);
                }

            } catch (WriterException e) {
                encoder = null;
            }
        }
    }

    private void readCodeFromIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null)
            return ;
        code = intent.getExtras().getString("com.selnerex.KEY_USER_TWO_CODE");
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the original launch intent.
        setIntent(intent);
        readCodeFromIntent(intent);
    }

    public static void start(Context context, String code) {
        // A null context or an empty code launches nothing.
        if (context == null || TextUtils.isEmpty(code))
            return;
        Intent intent = new Intent();
        intent.setClass(context, TwoDimenCodeActivity.class);
        Bundle bundle = new Bundle() ;
        bundle.putString("com.selnerex.KEY_USER_TWO_CODE" , code);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break ;
            default :
                break;
        }
    }
}
