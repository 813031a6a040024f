/*
 * Stand-in for the Bramelio payment plugin (a billing service): what a task found; mask holds the
 * gateway's whole answer.
 */
package com.bramelio.plugin.core.task.dto;

import com.bramelio.plugin.conf.flags.BASIC_STATUS_CODE;

import java.util.HashMap;

public class TaskMessage {
    public BASIC_STATUS_CODE status;
    public String respCode;
    public String errorCode;
    public String respMsg;
    public HashMap mask;
}
