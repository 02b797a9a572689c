/*
 * Builds the row lists for sale point screens: an empty form for adding a point, a filled form for
 * viewing one, and a weekly schedule. buildScheduleModel makes one ScheduleFieldModel per entry of
 * fetchWeekDays, each set to 10:00–20:00 through fetchTime and fetchScheduleModel, and then marks
 * the working days. Both form builders call buildScheduleModel and keep only the working days for
 * their schedule row. The object holds no state, and each call builds new calendars and lists.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment

import android.content.Context
import java.util.Calendar
import java.util.Date
import java.util.Locale
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.domain.model.representer.DayPointModel
import ru.obmetra.idabonent.domain.model.representer.SalePointModel
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.model.PointFieldModel
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.schedule.model.ScheduleFieldModel
import ru.obmetra.idabonent.presentation.utils.extensions.dateEEEEFormat
import ru.obmetra.idabonent.presentation.utils.extensions.dateEFormat
import ru.obmetra.idabonent.presentation.utils.extensions.fetchWeekDays

object SalePointUtils {

  // Заполнение расписания

  fun buildScheduleModel(days: List<DayPointModel>? = null): MutableList<ScheduleFieldModel> {
    val dataList = mutableListOf<ScheduleFieldModel>()

    // With no saved days, working days come from day numbers rather than from data.
    if (days == null) {
      // Расписание по умолчанию
      val defaultStartTime = fetchTime(10)
      val defaultEndTime = fetchTime(20)

      // Недельный список
      val calendar = Calendar.getInstance()
      val daysList = calendar.fetchWeekDays()

      daysList.forEach { day ->
        val model = fetchScheduleModel(defaultStartTime, defaultEndTime, day)
        dataList.add(model)
      }

      // Рабочие дни по умолчанию
      daysList.forEach {
        // Day numbers 1 to 5 pick list position it - 1, so day 3 marks the third model as working.
        if (it in 0..5) {
          val value = dataList[it - 1]
          value.isWork = true
        }
      }
    } else {

      // Расписание с пп
      val defaultStartTime = fetchTime(10)
      val defaultEndTime = fetchTime(20)

      // Недельный список
      val calendar = Calendar.getInstance()
      val daysList = calendar.fetchWeekDays()

      daysList.forEach { day ->
        val model = fetchScheduleModel(defaultStartTime, defaultEndTime, day)
        dataList.add(model)
      }

      // Делим на ключи и значения
      val keys: List<String> = dataList.map { it.type }
      // associateBy keeps the last entry when two days share a type.
      val values = days.associateBy { it.type }

      keys.forEachIndexed { index, key ->

        // Параметры расписания
        val value = values[key.uppercase()]

        value?.also {
          val model = dataList[index]
          model.name = model.name
          // The row takes the type from the saved day instead of the formatted one.
          model.type = value.type
          model.startTime = value.startTime
          model.endTime = value.endTime
          model.isWork = true
        }

      }
    }

    return dataList
  }

  fun fetchScheduleModel(
    startTime: Date,
    endTime: Date,
    day: Int
  ): ScheduleFieldModel {

    val calendar = Calendar.getInstance()

    // clear() leaves only the day of week set, so the date and both formatted labels depend on the
    // day alone.
    calendar.clear()
    calendar.set(Calendar.DAY_OF_WEEK, day)
    val time = calendar.time

    return ScheduleFieldModel(
      type = time.dateEFormat(),
      name = time.dateEEEEFormat(Locale.ENGLISH),
      startTime = startTime,
      endTime = endTime
    )
  }

  fun fetchTime(hour: Int): Date {
    val calendar = Calendar.getInstance()

    // After clear() only the hour and minute are set. For example, fetchTime(20) gives 20:00 on
    // the epoch day in the default time zone, so only the time of day is meaningful.
    calendar.clear()
    calendar.set(Calendar.HOUR_OF_DAY, hour)
    calendar.set(Calendar.MINUTE, 0)
    val time = calendar.time

    return time
  }

  // Заполнение данных
  fun buildAddingModel(context: Context): MutableList<PointFieldModel> {
    // Rows are added in display order, and none of them has a value. Only the image row is marked
    // not required.
    val dataList = mutableListOf<PointFieldModel>()

    dataList.add(
      PointFieldModel(
        context.getString(R.string.point_representer_name),
        type = PointFieldModel.TypeDataModel.NAME
      )
    )

    dataList.add(
      PointFieldModel(
        context.getString(R.string.point_representer_phone),
        type = PointFieldModel.TypeDataModel.PHONE
      )
    )

    dataList.add(
      PointFieldModel(
        context.getString(R.string.point_representer_email),
        type = PointFieldModel.TypeDataModel.EMAIL
      )
    )

    dataList.add(
      PointFieldModel(
        context.getString(R.string.point_name),
        type = PointFieldModel.TypeDataModel.NAME_POINT
      )
    )

    dataList.add(
      PointFieldModel(
        context.getString(R.string.point_address),
        type = PointFieldModel.TypeDataModel.ADDRESS_POINT
      )
    )

    dataList.add(
      PointFieldModel(
        context.getString(R.string.point_schedule_title),
        type = PointFieldModel.TypeDataModel.SCHEDULE_POINT,
        schedule = buildScheduleModel().filter { it.isWork }.toMutableList()
      )
    )

    dataList.add(
      PointFieldModel(
        context.getString(R.string.point_image),
        type = PointFieldModel.TypeDataModel.IMAGE_POINT,
        isRequired = false
      )
    )

    return dataList
  }

  /**
   * Unlike the adding form, this form has no representer name row. It adds code and status rows
   * filled from the model.
   */
  fun buildDetailModel(context: Context,
                       model: SalePointModel): MutableList<PointFieldModel> {
    val dataList = mutableListOf<PointFieldModel>()

    dataList.add(
      PointFieldModel(
        context.getString(R.string.point_representer_phone),
        model.phone,
        type = PointFieldModel.TypeDataModel.PHONE,
      )
    )

    dataList.add(
      PointFieldModel(
        context.getString(R.string.point_representer_email),
        model.email,
        type = PointFieldModel.TypeDataModel.EMAIL,
      )
    )

    dataList.add(
      PointFieldModel(
        context.getString(R.string.point_name),
        model.title,
        type = PointFieldModel.TypeDataModel.NAME_POINT,
      )
    )

    dataList.add(
      PointFieldModel(
        context.getString(R.string.point_code),
        model.code,
        type = PointFieldModel.TypeDataModel.CODE_POINT,
      )
    )

    dataList.add(
      PointFieldModel(
        context.getString(R.string.point_address),
        model.address,
        type = PointFieldModel.TypeDataModel.ADDRESS_POINT
      )
    )

    dataList.add(
      PointFieldModel(
        context.getString(R.string.point_schedule_title),
        type = PointFieldModel.TypeDataModel.SCHEDULE_POINT,
        schedule = buildScheduleModel(model.schedule).filter { it.isWork }.toMutableList()
      )
    )

    dataList.add(
      PointFieldModel(
        context.getString(R.string.point_status),
        model.nameState,
        type = PointFieldModel.TypeDataModel.STATUS_POINT,
        status = model.typeState.id
      )
    )

    return dataList
  }

}
