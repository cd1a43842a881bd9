package com.mellador.siyu.circle.widget;

import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

/**
 * The circle lists' load-more footer: the list's default one.
 */
public class CircleLoadMoreView extends SimpleLoadMoreView {
}
