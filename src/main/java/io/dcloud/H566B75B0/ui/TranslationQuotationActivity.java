package io.dcloud.H566B75B0.ui;

import io.dcloud.H566B75B0.R;

/*
文件翻译报价: the language rows of TranslateActivity in the quotation layout
*/
public class TranslationQuotationActivity extends TranslateActivity {

    @Override
    protected int layout() {
        return R.layout.activity_translation_quotation;
    }
}
