// Interface quads in screen space (-1..1).
uniform mat4 transformationMatrix;

attribute vec2 positions;
attribute vec2 texCoords;

varying vec2 texCoord;

void main()
{
    gl_Position = transformationMatrix * vec4(positions, 0.0, 1.0);
    texCoord = texCoords;
}
