/*
 * Draws with OpenGL ES 1.x from a brush texture and a unit quad held in native-order direct float
 * buffers. loadTexture uploads the brush bitmap once, on the GL thread. drawTexture stretches the
 * quad over a screen-sized area and maps a texture one texel per pixel, tinted with the current
 * handwriting color. drawQuadAt stamps the brush as a square centered on a point. The two draw
 * calls share the scratch arrays and flipTexBuffer, so drawQuadAt reloads the default texture
 * coordinates before use.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLUtils;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 文本写字OpenGL渲染器
 **/
public final class TextureQuadRenderer {

    private FloatBuffer vertexBuffer;//默认纹理顶点矩形数据
    private FloatBuffer flipTexBuffer;//纹理坐标数据
    private FloatBuffer texBuffer;//渲染时受控的顶点数据
    
    /**
     * Corner order (0,1), (1,1), (0,0), (1,0) forms two triangles covering the unit square when
     * drawn as a triangle strip.
     */
    private float vertexCoords[] = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f
    };

    private float textureCoords[] = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f
    };
    private float defaultTexCoords[] = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f
    };
    
    /**
     * loadTexture fills only slot 0.
     */
    private int textureIds[] = new int[2];

    /**
     * Scratch arrays reused on every draw, so no array is allocated per call.
     */
    float scaledVertices[] = new float[vertexCoords.length];

    private float scaledTexCoords[] = new float[defaultTexCoords.length];

    public TextureQuadRenderer() {
        // Each float takes 4 bytes. GL pointer calls need direct buffers in native byte order.
        ByteBuffer bb = ByteBuffer.allocateDirect(vertexCoords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(vertexCoords);
        vertexBuffer.position(0);

        ByteBuffer bb2 = ByteBuffer.allocateDirect(textureCoords.length * 4);
        bb2.order(ByteOrder.nativeOrder());
        texBuffer = bb2.asFloatBuffer();
        texBuffer.put(textureCoords);
        texBuffer.position(0);

        ByteBuffer bb3 = ByteBuffer.allocateDirect(defaultTexCoords.length * 4);
        bb3.order(ByteOrder.nativeOrder());
        flipTexBuffer = bb3.asFloatBuffer();
        flipTexBuffer.put(defaultTexCoords);
        flipTexBuffer.position(0);
    }

    public void loadTexture(GL10 gl, Context context) {
        // GL calls need the current GL context, so this must run on the renderer's GL thread.
        gl.glGenTextures(1, textureIds, 0);

        // Load the brush texture from the resources
        int id = R.drawable.shufa4_alpha;
		InputStream is = context.getResources().openRawResource(id);
        Bitmap bmp = BitmapFactory.decodeStream(is);

        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                // Error closing the stream
            }
        }

        StringBuilder sNotice = new StringBuilder();
        sNotice.append("bitmap size is ").append(bmp.getWidth()).append(" * ").append(bmp.getHeight());
        
        Logger2.debug(this, sNotice.toString());

        // Binding comes before the parameter and upload calls because they act on the bound
        // texture.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);

        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);

        // texImage2D copies the pixels into GL, so the bitmap can be recycled right after.
        bmp.recycle();
    }

    public void drawTexture(GL10 gl, int texId, int widthPixels, int heightPixels, int bmpWidth, int bmpHeight) {
        Logger2.debug(this, "Draw on Screen called.");

        int length = vertexCoords.length;
        // Even indices are x values and are scaled by width; odd ones are y values and are scaled
        // by height. For example, 1080x720 gives (0,720), (1080,720), (0,0) and (1080,0).
        for (int i = 0; i < length; i++) {
            scaledVertices[i] = vertexCoords[i];
            if (i % 2 == 0) {
                scaledVertices[i] *= widthPixels;
            } else {
                scaledVertices[i] *= heightPixels;
            }
        }

        vertexBuffer.put(scaledVertices);
        vertexBuffer.position(0);
        // Texture coordinates are scaled by screen size over bitmap size. For example, a width of
        // 1080 over a bitmap width of 2048 gives 0.527, so one texel maps to one screen pixel.
        double fact = 1.0 * widthPixels / bmpWidth;
        double fact2 = 1.0 * heightPixels / bmpHeight;
        float factx = (float) fact;
        float facty = (float) fact2;
        for (int i = 0; i < defaultTexCoords.length; i++) {
            scaledTexCoords[i] = defaultTexCoords[i];
            if (i % 2 == 0) {
                scaledTexCoords[i] *= factx;
            } else {
                scaledTexCoords[i] *= facty;
            }
        }
        flipTexBuffer.put(scaledTexCoords);
        flipTexBuffer.position(0);
        
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        
        int color = HandwritingConfig.getInstance().getCurrentColor();
        // Channels are scaled to 0..1 and alpha is forced to 1; for example, red 0x33 gives 0.2.
        gl.glColor4f(1.0f * Color.red(color) / 0xff,  1.0f * Color.green(color) / 0xff,  1.0f * Color.blue(color) / 0xff, 1.0f);
        
        gl.glActiveTexture(GL10.GL_TEXTURE0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texId);
        
        // Under GL_REPLACE the texture color becomes the output color.
        gl.glTexEnvx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);
        
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, flipTexBuffer);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

        Logger2.debug(this, "Draw on Screen ended.");
    }
    
    public void drawQuadAt(GL10 gl, float x, float y, float size) {
        // Builds a square of side size centered on (x,y). For example, x=100, y=50 and size=20
        // give x from 90 to 110 and y from 40 to 60.
        for (int i = 0; i < textureCoords.length; ++i) {
            scaledVertices[i] = textureCoords[i] * size;
            if (i % 2 == 0) {
                scaledVertices[i] += x - size / 2.0f;
            } else {
                scaledVertices[i] += y - size / 2.0f;
            }
        }

        // In this method texBuffer carries vertex positions, not texture coordinates.
        texBuffer.put(scaledVertices);
        texBuffer.position(0);

        // drawTexture leaves scaled coordinates in flipTexBuffer, so the default ones are reloaded
        // before each stamp.
        flipTexBuffer.put(defaultTexCoords);
        flipTexBuffer.position(0);

        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, texBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, flipTexBuffer);

        // With GL_BLEND the output alpha is this alpha times the texture alpha. Figure mode
        // therefore stamps with zero alpha, and the other modes use the texture's own alpha.
        if (HandwritingConfig.getInstance().isFigure()) {
            gl.glColor4f(0.0f, 0.0f, 0.0f, 0.0f);
        } else {
            gl.glColor4f(0.0f, 0.0f, 0.0f, 1.0f);
        }
    
        // Drawing
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
        // Filters are set again on every stamp, after binding textureIds[0].
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
                GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
                GL10.GL_LINEAR);

        gl.glTexEnvx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_BLEND);
        
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    }
}
