package contract

import android.content.Intent
import androidx.activity.ComponentActivity

abstract class ResultContract<I, O> {

    /**
     * Создает [Intent] для запуска по входному значению.
     *
     * @param context Activity, из которой выполняется запуск.
     * @param input Исходный `input`.
     * @return `Intent` для запуска.
     */
    abstract fun createIntent(context: ComponentActivity, input: I): Intent

    /**
     * Преобразование полученных `intent` и `resultCode`
     * в полезное значение вывода.
     *
     * @param intent Полученный `Intent`, может отсутствовать.
     * @param resultCode Полученный `resultCode`.
     *
     * @return Значение вывода, которое можно обрабатывать внутри приложения.
     */
    abstract fun parseResult(intent: Intent?, resultCode: Int): O

    /**
     * Значение типа [O], доступное сразу, без запуска другой Activity.
     * По умолчанию [getSynchronousResult] возвращает `null`.
     */
    class SynchronousResult<T>(val value: T)

    /**
     * A non-null result lets the caller skip the launch entirely. The base class never takes that
     * shortcut.
     */
    open fun getSynchronousResult(context: ComponentActivity, input: I): SynchronousResult<O>? {
        return null
    }
}
