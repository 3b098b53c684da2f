/*
 * Reads a text file from the app's assets into a single string, for example bundled JSON data.
 */
package brisanix.think.com.aunt.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {
    public String getJson(Context context, String fileName){
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader reader=new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
                String line;
                while ((line =reader.readLine())!=null){
                    // Lines are joined without their line breaks, so a file with the lines a and b
                    // returns ab.
                    stringBuilder.append(line);

                }
            }
        }catch (IOException e){
            // On a read error, the text gathered so far is returned, which may be empty.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
