/*
 * Serializes DFF model data into nested RWSection chunks: a geometry list, the atomics, and a
 * clump extension that carries a cached collision file. writeGeometryList drives the per-geometry
 * path. It calls writeMaterialList, which calls writeMaterial and writeTextureMaterial, then
 * writeExtension, which calls writeBinMesh and writeNativeData. writeAtomic and
 * writeExtensionClump are separate public entry points. Each writer builds child sections and then
 * adds them to its parent, so the order of the addSection calls fixes the output order.
 * serializeNative moves vertex data from plain arrays in the geometry struct into an interleaved
 * native-data plugin and writes bin-mesh indices as shorts; the static hasListener flag gates
 * progress messages.
 */
package com.brametec.sam.sdk.dffsdk;

import com.brametec.render.files.RWSection;
import com.brametec.render.math.BoundingSphere;
import com.brametec.render.math.Vector3f;
import com.brametec.sam.R;
import com.brametec.sam.StaticManager;

import java.io.FileInputStream;

public class HelperConvert {

    /**
     * Section type ids passed to the RWSection constructor by the writers below.
     */
    static int STRUCT = 0x0001;
    static int EXTENSION = 0x0003;
    static int CLUMP = 0x0010;
    static int FRAMELIST = 0x000E;
    static int GEOMETRYLIST = 0x001A;
    static int ATOMIC = 0x0014;
    static int GEOMETRY = 0x000F;
    static int MATERIALLIST = 8;
    static int MATERIAL = 7;
    static int FRAME = 0x253F2FE;

    /**
     * Plugin ids written inline: each such plugin is hand-built inside an EXTENSION section as the
     * id, the payload length in bytes, 0x1803FFFF and then the payload.
     */
    static final int RENDER_TO_RIGHT = 0x1F;

    static final int MATERIAL_EFFECT = 0x120;
    static final int REFLECTION_MATERIAL = 0x253F2FC;
    static final int SPECULAR_MAT = 0x253F2F6;

    static int HANIM = 0x11e;

    static final int COLLISION_MODEL = 0x253F2FA;

    static final int VERTEX_NIGHT = 0x253F2F9;

    static final int BIN_MESH = 0x50E;

    static final int SKIN_PLG = 0x116;

    /**
     * Shared static flag read by writeGeometryList and writeAtomic; the listener argument is
     * called only while it is true, so it must be set before those calls.
     */
    public static boolean hasListener;

    /**
     * Writes a STRUCT holding geometryCount, then one GEOMETRY per geometry with its STRUCT,
     * MATERIALLIST and EXTENSION children in that order; dff.geom must hold at least geometryCount
     * entries.
     */
    public static void writeGeometryList(DFFSDK dff, RWSection parent, onDFFStreamListener listener, boolean serializeNative) {
        RWSection struct = new RWSection(STRUCT);
        struct.writeInt(dff.geometryCount);
        parent.addSection(struct);

        for (int i = 0; i < dff.geometryCount; i++) {
            if (hasListener) {
                listener.onStream(StaticManager.getString(R.string.exp_dff_geometry) + " " + i);
            }


            DFFGeometry geom = dff.geom.get(i);

            RWSection geometry = new RWSection(GEOMETRY);
            RWSection geomStruct = new RWSection(STRUCT);
            geomStruct.writeShort(geom.flags);
            geomStruct.writeByte(geom.uvsets);
            // Third header byte stores the mode: 1 when vertex arrays go to the native-data plugin
            // instead of this struct.
            geomStruct.writeByte((serializeNative ? 1 : 0));

            // Built before sizing because its length feeds both the size and the face count below.
            short[] faces = generateFaces(geom);

            // Counts only bytes written after addStorage: 12 for face count, vertex count and the
            // following 1, and 24 for the four sphere floats plus the two ints after them; the
            // four header bytes are already written.
            int size = 12 + 24;

            // Example: 10 vertices, one UV set and 4 faces (16 shorts) give 36 + 32 + 120 + 80 =
            // 268 bytes, plus 40 for colors and 120 for normals.
            if (!serializeNative) {
                size = size + faces.length * 2 + geom.vertexCount * 3 * 4 + geom.vertexCount * 2 * 4 * geom.uvsets;
                if (geom.colors != null) size += geom.vertexCount * 4;
                if (geom.hasNormals()) size += geom.vertexCount * 3 * 4;

            }

            geomStruct.addStorage(size);

            // Each face takes four shorts, so the face count is the array length divided by four.
            geomStruct.writeInt(faces.length / 4);
            geomStruct.writeInt(geom.vertexCount);
            geomStruct.writeInt(1);

            // Colors, texcoords and faces come before the sphere, and vertices and normals after
            // it, so reordering these writes changes the layout.
            if (!serializeNative) {
                if (geom.colors != null) {
                    geomStruct.writeByteArray(geom.colors);
                }
                if (geom.texcoords != null) {
                    geomStruct.writeFloatArray(geom.texcoords);
                }
                geomStruct.writeShortArray(faces);
            }


            // The sphere is computed and written in both modes, so geom.vertices is needed even
            // when vertex arrays go to the native plugin.
            BoundingSphere sphere = new BoundingSphere(geom.vertices, new Vector3f(1));

            //Write bounding sphere

            geomStruct.writeFloat(sphere.center.x);
            geomStruct.writeFloat(sphere.center.y);
            geomStruct.writeFloat(sphere.center.z);
            geomStruct.writeFloat(sphere.radius);

            geomStruct.writeInt(1);
            // This flag and the later normals array both follow hasNormals(), so the header
            // matches the data written.
            geomStruct.writeInt(geom.hasNormals() ? 1 : 0);

            if (!serializeNative) {
                geomStruct.writeFloatArray(geom.vertices);

                if (geom.hasNormals()) {
                    geomStruct.writeFloatArray(geom.normals);
                }
            }

            geometry.addSection(geomStruct);

            writeMaterialList(geom, geometry);

            writeExtension(geom, geometry, listener, serializeNative);

            parent.addSection(geometry);
        }
    }

    /**
     * Writes a STRUCT with the material count and one int per material, covered by the count * 4
     * storage, then one MATERIAL section per material in list order.
     */
    private static void writeMaterialList(DFFGeometry geometry, RWSection parent) {
        RWSection materialList = new RWSection(MATERIALLIST);
        RWSection struct = new RWSection(STRUCT);
        struct.writeInt(geometry.materials.size());
        struct.addStorage(geometry.materials.size() * 4);
        for (int i = 0; i < geometry.materials.size(); i++) {
            struct.writeInt(-1); //Always -1 not use from material
        }

        materialList.addSection(struct);

        for (int i = 0; i < geometry.materials.size(); i++) {
            writeMaterial(geometry.materials.get(i), materialList);
        }

        parent.addSection(materialList);
    }

    /**
     * Builds a MATERIAL with a 28-byte STRUCT, an optional TEXTURE and an EXTENSION holding the
     * enabled inline plugins in the order render-to-right, material effect, reflection, specular;
     * with no flags the EXTENSION is still added, empty.
     */
    private static void writeMaterial(DFFMaterial mat, RWSection parent) {
        RWSection material = new RWSection(MATERIAL);
        RWSection struct = new RWSection(STRUCT);
        struct.addStorage(28);
        struct.writeInt(0);
        struct.writeByteArray(mat.color.getData());
        struct.writeInt(0);
        // This flag and the TEXTURE section below both follow hasTexture(), so they cannot
        // disagree.
        struct.writeInt(mat.hasTexture() ? 1 : 0);
        struct.writeFloatArray(mat.surfaceProp);

        material.addSection(struct);

        if (mat.hasTexture()) writeTextureMaterial(mat, material);

        RWSection extension = new RWSection(EXTENSION);

        if (mat.hasRenderToRight) {
            extension.writeInt(RENDER_TO_RIGHT);
            // Length 8 covers exactly the two ints that follow.
            extension.writeInt(8);
            extension.writeInt(0x1803FFFF);
            extension.writeInt(mat.RTRval1);
            extension.writeInt(mat.RTRval2);
        }

        if (mat.hasMaterialEffect) {
            extension.writeInt(MATERIAL_EFFECT);
            // Byte-array plugins take their length from the array itself.
            extension.writeInt(mat.dataMatFx.length);
            extension.writeInt(0x1803FFFF);
            extension.writeByteArray(mat.dataMatFx);
        }


        if (mat.hasReflectionMat) {
            extension.writeInt(REFLECTION_MATERIAL);
            extension.writeInt(mat.dataReflect.length);
            extension.writeInt(0x1803FFFF);
            extension.writeByteArray(mat.dataReflect);
        }

        if (mat.hasSpecularMat) {
            extension.writeInt(SPECULAR_MAT);
            extension.writeInt(mat.dataSpecular.length);
            extension.writeInt(0x1803FFFF);
            extension.writeByteArray(mat.dataSpecular);
        }


        material.addSection(extension);


        parent.addSection(material);
    }

    /**
     * Writes a TEXTURE holding a STRUCT with 0x106, two 0x02 sections and an empty EXTENSION, in
     * that order.
     */
    private static void writeTextureMaterial(DFFMaterial material, RWSection parent) {
        RWSection texture = new RWSection(DFFStream.TEXTURE);

        RWSection struct = new RWSection(STRUCT);
        struct.writeInt(0x106);
        texture.addSection(struct);

        {
            RWSection name = new RWSection(0x02);
            RWSection alpha = new RWSection(0x02);

            // The appended \0 stores a terminator after the texture name.
            name.writeString(material.texture + "\0");

            alpha.writeInt(0);

            texture.addSection(name);
            texture.addSection(alpha);
        }

        RWSection extension = new RWSection(EXTENSION);

        texture.addSection(extension);

        parent.addSection(texture);
    }

    /**
     * Plugin order is bin mesh, native data (native mode only), night colors (non-native only),
     * skin, mesh extension; in native mode night colors travel inside the native data block
     * instead.
     */
    private static void writeExtension(DFFGeometry geometry, RWSection parent, onDFFStreamListener listener, boolean serializeNative) {
        RWSection extension = new RWSection(EXTENSION);

        writeBinMesh(geometry, extension, serializeNative);


        if (serializeNative) writeNativeData(geometry, extension);

        if(!serializeNative && geometry.nightColors != null) {
            RWSection nightColors = new RWSection(VERTEX_NIGHT);
            nightColors.writeInt(0);
            nightColors.writeByteArray(geometry.nightColors);

            extension.addSection(nightColors);
        }

        if (geometry.skin != null) {
            RWSection skin = new RWSection(SKIN_PLG);

            DFFSkin mSkin = geometry.skin;

            // Bone and special-bone counts go out as single bytes ahead of the arrays, and the
            // bone matrices follow the weights, one per bone.
            skin.writeByte(mSkin.boneMatrices.length);
            skin.writeByte(mSkin.specialBones.length);
            skin.writeByteArray(mSkin.unknows);
            skin.writeByteArray(mSkin.specialBones);
            skin.writeByteArray(mSkin.boneIndices);
            skin.writeFloatArray(mSkin.boneWeigts);

            for (int i = 0; i < mSkin.boneMatrices.length; i++) {
                skin.writeFloatArray(mSkin.boneMatrices[i].getData());
            }

            // Three zero ints close the skin plugin.
            skin.writeInt(0);
            skin.writeInt(0);
            skin.writeInt(0);

            extension.addSection(skin);
        }

        if (geometry.hasMeshExtension) {
            RWSection meshExtension = new RWSection(DFFStream.MESH_EXTENSION);
            meshExtension.writeInt(0);
            extension.addSection(meshExtension);
        }

        parent.addSection(extension);
    }

    /**
     * Writes the strip flag, split count and total index count, then each split's length, material
     * and indices. Example: splits of 6 and 3 indices give a total of 9 and storage of 9*4 + 2*8 =
     * 52 bytes, or 9*2 + 16 = 34 in native mode.
     */
    private static void writeBinMesh(DFFGeometry geometry, RWSection extension, boolean serializeNative) {
        RWSection bin = new RWSection(BIN_MESH);


        bin.writeInt(geometry.isTriangleStrip ? 1 : 0);
        bin.writeInt(geometry.splits.size());

        int index = 0;
        for (DFFIndices split : geometry.splits) {
            index += split.index.length;
        }

        bin.writeInt(index);
        bin.addStorage(index * (serializeNative ? 2 : 4) + geometry.splits.size() * 2 * 4);


        for (DFFIndices split : geometry.splits) {
            int length = split.index.length;

            bin.writeInt(length);
            bin.writeInt(split.material);

            // Native mode writes indices as shorts and skips the int loop.
            if (serializeNative) {
                bin.writeShortArray(split.index);
                continue;
            }
            for (int i = 0; i < length; i++) {
                bin.writeInt(split.index[i]);
            }
        }

        extension.addSection(bin);

    }

    /**
     * Writes an attribute count, one six-int descriptor per attribute, then per vertex its
     * position, UV and any normal, day color and night color. affectFlags counts attributes: 2 for
     * position and UV, plus one per optional array.
     */
    private static void writeNativeData(DFFGeometry geometry, RWSection extension) {
        RWSection nativeData = new RWSection(DFFStream.NATIVE_DATA);
        int affectFlags = 2; //Vertex and UV
        if (geometry.hasNormals()) affectFlags++;
        if (geometry.colors != null) affectFlags++;
        if (geometry.nightColors != null) affectFlags++;


        nativeData.writeInt(affectFlags);

        // Bytes per vertex: 12 for three floats plus 4 for two short UVs, then 4 per optional
        // attribute. Example with normals and day colors: stride 24, offsets 0, 12, 16 and 20.
        int stride = 4 * 4; //Vertex and UV

        if (geometry.hasNormals()) stride += 4; //Add normals
        if (geometry.colors != null) stride += 4; //Add day Colors
        if (geometry.nightColors != null) stride += 4; //Add night Colors

        int offset = 0;

        writeAttribute(nativeData, 0, 3, 0,
                0, stride, offset);

        offset += 4 * 3;

        writeAttribute(nativeData, 1, 2, 3,
                0, stride, offset);
        offset += 4; //uv is 2 * short  word 16 bits

        if (geometry.hasNormals()) {
            writeAttribute(nativeData, 2, 3, 1,
                    1, stride, offset);

            offset += 4; //Normals is 4 * char word 8 bits
        }

        if (geometry.colors != null) {
            writeAttribute(nativeData, 3, 4, 2, 1, stride, offset);

            offset += 4; //Color is 4 * char word 8 bits
        }

        // Night color is always the last attribute, so offset is not advanced after it.
        if (geometry.nightColors != null) {
            // Night color is 4 * char word 8 bits
            writeAttribute(nativeData, 6, 4, 2, 1, stride, offset);
        }

        //write size
        {
            // The sum equals vertexCount * stride, since each term mirrors one attribute; both
            // must change together.
            int vertexCount = geometry.vertexCount;
            int dataSize = vertexCount * 3 * 4; //Vertex

            dataSize += vertexCount * 2 * 2;  //UV

            if (geometry.hasNormals()) dataSize += vertexCount * 4 * 1; //Normals

            if (geometry.colors != null) dataSize += vertexCount * 4 * 1; //Colors

            if (geometry.nightColors != null) dataSize += vertexCount * 4 * 1; //NightColors

            nativeData.addStorage(dataSize);
        }

        //write data
        {
            // Write order must match the descriptor offsets above. Base offsets are i*3 for
            // positions and normals, i*2 for UVs and i*4 for colors; UVs are scaled by 512, so 1.0
            // becomes 512 and 0.25 becomes 128.
            for (int i = 0; i < geometry.vertexCount; i++) { //write vertex
                nativeData.writeFloat(geometry.getX(0, i * 3));
                nativeData.writeFloat(geometry.getY(0, i * 3));
                nativeData.writeFloat(geometry.getZ(0, i * 3));

                //16 bits each
                nativeData.writeShort((short) (geometry.getX(1, i * 2) * 512));
                nativeData.writeShort((short) (geometry.getY(1, i * 2) * 512));

                // With the scale of 128, 0.5 gives 64 and -1.0 gives -128; the fourth byte pads
                // each normal to 4 bytes.
                if (geometry.hasNormals()) {
                    //8 bits each, 1.0 kept at 127 so it does not wrap to -128
                    nativeData.writeByteS((byte) Math.min(geometry.getX(2, i * 3) * 128, 127));
                    nativeData.writeByteS((byte) Math.min(geometry.getY(2, i * 3) * 128, 127));
                    nativeData.writeByteS((byte) Math.min(geometry.getZ(2, i * 3) * 128, 127));
                    nativeData.writeByteS(0);
                }

                if (geometry.colors != null) {
                    nativeData.writeByteArray(geometry.getRGB(0, i * 4));
                }

                if (geometry.nightColors != null) {
                    nativeData.writeByteArray(geometry.getRGB(1, i * 4));
                }
            }
        }

        extension.addSection(nativeData);
    }

    /**
     * Writes six ints in the order index, type, exclude, size, stride, offset; size is the third
     * parameter but the fourth int written.
     */
    private static void writeAttribute(RWSection rw, int index, int affectSize, int affectType, int affectExclude, int stride, int offset) {
        rw.writeInt(index); //index
        rw.writeInt(affectType); //affected data
        rw.writeInt(affectExclude); //exclude flag
        rw.writeInt(affectSize);
        rw.writeInt(stride); //stride
        rw.writeInt(offset); //offset
    }

    /**
     * Writes one ATOMIC per entry of dff.atomics: a STRUCT of frame index, geometry index, unknow1
     * and 0, then an EXTENSION with the optional render-to-right and material-effect plugins.
     */
    public static void writeAtomic(DFFSDK dff, RWSection parent, onDFFStreamListener listener) {
        if (hasListener) {
            listener.onStream(StaticManager.getString(R.string.exp_dff_atomics));
        }

        for (DFFAtomic dffAtomic : dff.atomics) {
            RWSection atomic = new RWSection(ATOMIC);

            {
                RWSection struct = new RWSection(STRUCT);
                struct.writeInt(dffAtomic.frameIdx);
                struct.writeInt(dffAtomic.geoIdx);
                struct.writeInt(dffAtomic.unknow1);
                struct.writeInt(0);

                atomic.addSection(struct);
            }

            {
                RWSection extension = new RWSection(EXTENSION);
                if (dffAtomic.hasRenderToRight) {
                    extension.writeInt(RENDER_TO_RIGHT);
                    extension.writeInt(8);
                    extension.writeInt(0x1803FFFF);
                    extension.writeInt(dffAtomic.RTRval1);
                    extension.writeInt(dffAtomic.RTRval2);
                }

                if (dffAtomic.hasMaterialEffect) {
                    extension.writeInt(MATERIAL_EFFECT);
                    // Here the material-effect payload is a single int, hence the fixed length 4.
                    extension.writeInt(4);
                    extension.writeInt(0x1803FFFF);
                    extension.writeInt(dffAtomic.materialFxType);
                }

                atomic.addSection(extension);
            }

            parent.addSection(atomic);
        }

        // The final progress message is sent only after every atomic is added.
        if (hasListener) {
            listener.onStream("finishing");
        }
    }

    /**
     * Embeds the cached collision file as a plugin. If reading it fails, no plugin is written and
     * the extension stays empty.
     */
    public static void writeExtensionClump(DFFSDK dff, RWSection parent) {
        RWSection extension = new RWSection(EXTENSION);

        if (dff.hasCollision) {
            byte[] bs;

            try {
                FileInputStream fis = new FileInputStream(dff.getColCache(dff.name));

                // The whole buffer becomes the plugin payload, and its length is the plugin size
                // written below.
                bs = new byte[fis.available()];
                fis.read(bs);
                fis.close();
            } catch (Exception e) {
                parent.addSection(extension);
                return;
            }
            extension.writeInt(COLLISION_MODEL);
            extension.writeInt(bs.length);
            extension.writeInt(0x1803FFFF); //Version RW
            extension.writeByteArray(bs);
        }

        parent.addSection(extension);
    }

    private static float square(float a) {
        return a * a;
    }

    /**
     * Turns each group of three indices into four shorts: the first index, the third, the split's
     * material, then the second. Any leftover indices beyond a multiple of three are dropped.
     */
    private static short[] generateFaces(DFFGeometry geom) {
        // First pass counts whole triangles per split; for example, 7 indices count as 2 faces.
        int faceCount = 0;

        for (int splito = 0; splito < geom.splits.size(); splito++) {
            faceCount += (geom.splits.get(splito).index.length / 3);
        }

        short[] faces = new short[faceCount * 4];
        for (int splito = 0, counter = 0; splito < geom.splits.size(); splito++) {

            // counter carries across splits, so later splits' faces follow earlier ones; the bound
            // length - 2 stops before an incomplete triple. Indices [4,5,6] with material 2 give
            // {4,6,2,5}.
            for (int index = 0; index < geom.splits.get(splito).index.length - 2; index += 3) {
                faces[counter + 0] = geom.splits.get(splito).index[2 + index - 2];
                faces[counter + 1] = geom.splits.get(splito).index[2 + index];
                faces[counter + 2] = (short) geom.splits.get(splito).material;
                faces[counter + 3] = geom.splits.get(splito).index[2 + index - 1];

                counter += 4;
            }
        }

        return faces;
    }

}
