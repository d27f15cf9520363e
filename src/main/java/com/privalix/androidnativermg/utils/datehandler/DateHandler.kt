/*
 * Turns a date chosen in a date picker dialog into a formatted string and publishes it through
 * LiveData for observers of dateData. A caller may first pick a pattern with either
 * setRequiredDateFormat overload. If no pattern was set, or formatting throws, onDateSet falls
 * back to the space-separated year-month-day pattern and formats again.
 */
package com.privalix.androidnativermg.utils.datehandler

import android.app.DatePickerDialog.OnDateSetListener
import android.widget.DatePicker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateHandler : OnDateSetListener {
	
	/**
	 * Stays uninitialized until a format is set or the first date arrives; onDateSet catches the
	 * resulting access error instead of checking first.
	 */
	private lateinit var simpleDateFormat: SimpleDateFormat
	private val _dateData: MutableLiveData<String?> = MutableLiveData()
	val dateData: LiveData<String?>
		get() = _dateData
	
	
	override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
		var newDate: String
		// The dialog's month is zero-based, and Calendar.MONTH is also zero-based, so it is passed
		// through unchanged.
		val myDate = generateDateFromValues(year, month, dayOfMonth)
		try {
			newDate = simpleDateFormat.format(myDate)
		} catch (exception: IllegalArgumentException) {
			initDefaultFormat()
			newDate = simpleDateFormat.format(myDate)
		} catch (exception: UninitializedPropertyAccessException) {
			initDefaultFormat()
			newDate = simpleDateFormat.format(myDate)
		}
		// Each pick replaces the previous value, so observers see only the latest formatted date.
		_dateData.value = newDate
	}
	
	private fun initDefaultFormat() {
		simpleDateFormat = SimpleDateFormat(
			DefaultDateFormats.YYYYMMDD_space_separator.format, Locale.getDefault()
		)
	}
	
	private fun generateDateFromValues(year: Int, month: Int, dayOfMonth: Int): Date {
		// Starts from the current moment, so the hour, minute and second fields keep the present
		// time; only year, month and day are replaced.
		val myCalendar = Calendar.getInstance()
		myCalendar.set(Calendar.YEAR, year)
		myCalendar.set(Calendar.MONTH, month)
		myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
		return myCalendar.time
	}
	
	fun setRequiredDateFormat(dateFormat: String) {
		// An invalid pattern makes the SimpleDateFormat constructor throw, and the space-separated
		// default is used instead.
		simpleDateFormat = try {
			SimpleDateFormat(dateFormat, Locale.getDefault())
		} catch (exception: Exception) {
			SimpleDateFormat(DefaultDateFormats.YYYYMMDD_space_separator.format, Locale.getDefault())
		}
	}
	
	fun setRequiredDateFormat(dateFormat: DefaultDateFormats) {
		simpleDateFormat = try {
			SimpleDateFormat(dateFormat.format, Locale.getDefault())
		} catch (exception: Exception) {
			SimpleDateFormat(DefaultDateFormats.YYYYMMDD_space_separator.format, Locale.getDefault())
		}
	}
	
	/**
	 * Each pattern is a four-digit year, two-digit month and two-digit day, differing only in the
	 * separator.
	 */
	enum class DefaultDateFormats(val format: String) {
		YYYYMMDD_space_separator(
			"yyyy MM dd"
		),
		YYYYMMDD_dash_separator(
			"yyyy-MM-dd"
		),
		YYYYMMDD_slash_separator(
			"yyyy/MM/dd"
		)
	}
	
}
