/*
 * Stand-in for the Bramelio payment plugin (a billing service): a task of the plugin.
 */
package com.bramelio.plugin.core.task.a.a;

import com.bramelio.plugin.core.task.dto.TaskMessage;

public interface a {
    TaskMessage a(String... args);
}
