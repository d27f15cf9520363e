/*
 * Combines LiveData sources by nesting switchMap calls that end in a map over the last source.
 * Nothing is emitted until every source holds a value, and each new value reruns the transform
 * with the latest values of the others.
 */
package com.privalix.androidnativermg.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

/**
 * Combines the values of two LiveData sources using the [transform] function.
 */
fun <Y, T1, T2> zip(t1: LiveData<T1>, t2: LiveData<T2>, transform: (T1, T2) -> Y): LiveData<Y> =
    t1.switchMap { t1Value ->
        t2.map {  t2Value ->
            transform(t1Value, t2Value)
        }
    }

/**
 * Three-source form. A new value from t discards and rebuilds the t1 and t2 chain, which then
 * delivers their current values again.
 */
fun <Y, T, T1, T2> zip(t: LiveData<T>, t1: LiveData<T1>, t2: LiveData<T2>, transform: (T, T1, T2) -> Y): LiveData<Y> =
    t.switchMap { tValue ->
        t1.switchMap { t1Value ->
            t2.map {  t2Value ->
                transform(tValue, t1Value, t2Value)
            }
        }
    }

/**
 * Four-source form. A new value from t3 only reruns the transform and rebuilds nothing above it.
 */
fun <T, T1, T2, T3, R> zip(t: LiveData<T>, t1: LiveData<T1>, t2: LiveData<T2>, t3: LiveData<T3>, transform: (T, T1, T2, T3) -> R): LiveData<R> =
    t.switchMap { tValue ->
        t1.switchMap { t1Value ->
            t2.switchMap { t2Value ->
                t3.map {  t3Value ->
                    transform(tValue, t1Value, t2Value, t3Value)
                }
            }
        }
    }

/**
 * Five-source form. Source order changes how much of the chain a new value rebuilds, but not which
 * values the transform receives.
 */
fun <T, T1, T2, T3, T4, R> zip(t: LiveData<T>, t1: LiveData<T1>, t2: LiveData<T2>, t3: LiveData<T3>, t4: LiveData<T4>, transform: (T, T1, T2, T3, T4) -> R): LiveData<R> =
    t.switchMap { tValue ->
        t1.switchMap { t1Value ->
            t2.switchMap { t2Value ->
                t3.switchMap { t3Value ->
                    t4.map {  t4Value ->
                        transform(tValue, t1Value, t2Value, t3Value, t4Value)
                    }
                }
            }
        }
    }
