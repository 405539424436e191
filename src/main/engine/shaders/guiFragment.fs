// Interface quads: useTexture 1 draws the flat colour, 2 draws the bound texture.
precision mediump float;

uniform int useTexture;
uniform vec4 color;
uniform sampler2D guiTexture;   // texture unit 0

varying vec2 texCoord;

void main()
{
    if (useTexture == 1)
        gl_FragColor = color;
    else
        gl_FragColor = texture2D(guiTexture, texCoord);
}
