/*
 * Empty marker interface that every view contract here extends, directly or indirectly.
 */
package com.valnofen.wankegame.mvp.view.base;

public interface BaseView {

}
