/*
 * Sends a JSON object's entries as a URL-encoded form body over HttpURLConnection and returns the
 * response text. makeServiceCall builds the body with getPostDataString, writes it, and reads the
 * reply only on HTTP 200. Any other status or any exception yields the companion value instead.
 */
package com.ralvanix.infotech.iDialer.Utill

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import org.json.JSONObject

class Ios_Http_Service{

    /**
     * Each key and value is encoded as UTF-8 and the pairs are joined with "&". Values go through
     * toString, so {"q":"a b","n":1} becomes q=a+b&n=1, in JSONObject's key order. An empty object
     * gives an empty string.
     */
    fun getPostDataString(params:JSONObject):String{
        val result= StringBuilder()
        var last_check=true

        params.keys().forEach {
            val keyset=it
            val value=params.get(it)

            if (last_check){
                last_check=false
            }
            else{
                result.append("&")
            }

            result.append(URLEncoder.encode(keyset,"UTF-8"))
            result.append("=")
            result.append(URLEncoder.encode(value.toString(),"UTF-8"))

        }
        return result.toString()
    }

     fun makeServiceCall(reqUrl:String?, method:String?,params:JSONObject):String? {

        try {
            val url = URL(reqUrl)
            val conn: HttpURLConnection= url.openConnection() as HttpURLConnection
            try {
            conn.requestMethod = method
            // Both timeouts are 100000 ms, which is 100 seconds.
            conn.readTimeout = 100000

            conn.connectTimeout =100000
            conn.doInput = true
            // doOutput is set whatever the method is, so the body is always written.
            conn.doOutput = true


            val os:OutputStream = conn.outputStream
            val writer = BufferedWriter(
                OutputStreamWriter(os, StandardCharsets.UTF_8)
            )

            try {
                writer.write(getPostDataString(params))
                writer.flush()
            } finally {
                // The body stream is closed before responseCode is read.
                writer.close()
                os.close()
            }

            if (conn.responseCode == 200) {
                val inp_reader =
                    BufferedReader(InputStreamReader(conn.inputStream))
                val sb = StringBuilder()
                try {
                var line: String?
                line = inp_reader.readLine()
                while (line != null) {
                    // Lines are concatenated with no separator, and each one has its indentation
                    // trimmed.
                    sb.append(line.trimIndent())
                    line= inp_reader.readLine()
                }

                } finally {
                    inp_reader.close()
                }
                return sb.toString()


            }
            } finally {
                conn.disconnect()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e:Exception){
            e.printStackTrace()
        }
        // Without a successful response, the shared fallback value is returned
        return string
    }

    companion object {
        /**
         * Shared by all instances and writable from anywhere.
         */
        var string: String? = null
    }

}
