// Text: the font texture's alpha shaped in the text colour.
precision mediump float;

uniform vec3 colour;
uniform sampler2D fontTexture;  // texture unit 0

varying vec2 texCoord;

void main()
{
    gl_FragColor = vec4(colour, texture2D(fontTexture, texCoord).a);
}
