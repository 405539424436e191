/*
 * Writes a mesh as OBJ text in sections: vertices, then texture coordinates, then normals if
 * given, then faces. The first section creates or truncates the file, and each later section is
 * appended, so the order of writes matters. Progress text goes to the optional callback. It
 * returns 1 on success, 0 on an I/O error, -1 when memory runs out and -2 for meshes over 15000
 * vertices.
 */
package com.brametec.sam.sdk.utils;

import java.io.FileOutputStream;
import java.io.IOException;

public class OBJExport
{
	public static interface OnTasking
	{
		void update(String state);
	}

	public static int export(String outputPath, float[] vertices, float[] normales, float[] texCoords, short[] indices, OnTasking tasking)
	{
		try {
			String text = "o object\n";
			// The vertex count sets the loop bounds for every section, so texCoords needs two
			// floats and normales three floats per vertex.
			int vertexCount = vertices.length/3;
			
			//Meshes with more than 15000 vertices are refused
			if (vertexCount > 15000) return -2;
			
			boolean hasNormal = normales != null;
			
			for(int i = 0; i < vertexCount*3; i+=3)
			{
				// Percent is the float offset over the array length; offset 300 of 3000 floats
				// gives 10%.
				if (tasking != null) tasking.update(vertexCount + " vertices\n" + (int)((float)i/vertices.length * 100) + "%");
				text += "v " + vertices[i+0] + " " + vertices[i+1] + " " + vertices[i+2] + "\n";
			}
			
			FileOutputStream fos = new FileOutputStream(outputPath);
			fos.write(text.getBytes());
			fos.close();
			
			text = "";
			for(int i = 0; i < vertexCount*2; i+=2)
			{
				if (tasking != null) tasking.update(vertexCount + " texcoords\n" + (int)((float)i/(vertexCount*2) * 100) + "%");
				text += "vt " + texCoords[i+0] + " " + texCoords[i+1] + "\n";
			}
			fos = new FileOutputStream(outputPath, true);
			fos.write(text.getBytes());
			fos.close();	
			
			//===NORMALS===
			if (hasNormal) {
				text = "";
				for(int i = 0; i < vertexCount*3; i+=3)
				{
				if (tasking != null) tasking.update(vertexCount + " normals\n" + (int)((float)i/normales.length * 100) + "%");
				text += "vn " + normales[i+0] + " " + normales[i+1] + " " + normales[i+2] + "\n";
				}
				fos = new FileOutputStream(outputPath, true);
				fos.write(text.getBytes());
				fos.close();
			}
		
			text ="";
			
			// Turns smoothing groups off for the faces that follow.
			text += "s off\n";
			
			int faceCount = indices.length/3;
			
			for(int i = 0; i < indices.length; i+=3)
			{
				if (tasking != null) tasking.update(faceCount + " faces\n" + (int)((float)i/indices.length * 100) + "%");
				// OBJ indices start at 1, so each index gets 1 added; index 4 is written as
				// "5/5/5" with normals or "5/5" without.
				final int v1 = indices[i+0] + 1;
				final int v2 = indices[i+1] + 1;
				final int v3 = indices[i+2] + 1;
				text += "f " + v1 + "/" + v1 + (hasNormal ? "/"+v1 : "") + " " + v2 + "/" + v2 + (hasNormal ? "/"+v2 : "") + " " + v3 + "/" + v3 + (hasNormal ? "/"+v3 : "") + "\n";
			}
			
			fos = new FileOutputStream(outputPath, true);
			fos.write(text.getBytes());
			fos.close();
			
			return 1;
			
		} catch (IOException ioe) {
			return 0;
		} catch (OutOfMemoryError oome) {
			return -1;
		}
	}
}
