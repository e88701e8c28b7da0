/*
 * Receives a running task's progress as a percent value.
 */
package com.zendavik.wula.task;

/**
 * 进度条
 */
public interface IProgressListener {
    void onProgressChanged(int percent);
}
