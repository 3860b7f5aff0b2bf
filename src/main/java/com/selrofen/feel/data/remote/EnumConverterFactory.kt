/*
 * Turns enum values used as Retrofit parameters into strings using the same Gson SerializedName
 * values as JSON bodies, so OrderMethod.ASCENDING is sent as asc. Constants without the annotation
 * use toString instead.
 */
package com.selrofen.feel.data.remote

import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type
import retrofit2.Converter
import retrofit2.Retrofit

class EnumConverterFactory : Converter.Factory() {
    override fun stringConverter(
        type: Type, annotations: Array<Annotation>, retrofit: Retrofit
    ): Converter<Enum<*>, String>? {
        // Returning null makes Retrofit ask the next factory, so non-enum types are left alone.
        if (type !is Class<*> || !type.isEnum) {
            return null
        }
        return Converter<Enum<*>, String> { value: Enum<*> ->
                var serializedName: String? = null
                try {
                    // Enum constants are public fields, so getField can reach them
                    serializedName = value.javaClass.getField(value.name)
                        .getAnnotation(SerializedName::class.java)?.value
                } catch (e: Exception) {
                }
                // If the reflection lookup throws, serializedName stays null and this falls back
                // to toString as well.
                serializedName ?: value.toString()
            }
    }

    companion object {
        fun create(): EnumConverterFactory {
            return EnumConverterFactory()
        }
    }
}
