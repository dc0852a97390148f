package com.jalnezo.widget.interesting;

import com.example.raccoon.dialogwidget.R;

/**
 * The wooden fish's art: the medals of the first three ranks.
 */
public class MuYuWidget {
    public static final int[] RANK_IMAGES = {R.drawable.muyu_rank_1, R.drawable.muyu_rank_2, R.drawable.muyu_rank_3};
}
