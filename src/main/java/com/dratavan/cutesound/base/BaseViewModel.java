package com.dratavan.cutesound.base;

/**
 * The model behind a data-bound screen.
 */
public class BaseViewModel {
}
