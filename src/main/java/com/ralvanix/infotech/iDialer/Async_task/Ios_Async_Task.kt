package com.ralvanix.infotech.iDialer.Async_task

import android.os.AsyncTask

/**
 * A row's background photo load; the adapters cancel it when the row is bound again.
 */
abstract class Ios_Async_Task<Params, Progress, Result> : AsyncTask<Params, Progress, Result>()
