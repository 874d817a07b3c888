package com.cisco.nm.cmf.ssh;

/*
 * IDEA block cipher: 64 bit blocks, 128 bit (16 byte) key, 8 rounds. Encrypt and Decrypt work in
 * CFB mode starting from a zero IV; each direction keeps its feedback state from one call to the
 * next, as the packets of one connection form one stream.
 */
public final class IDEAK9 extends Encryption{

private int[] ek = new int[52]; // encryption subkeys
private int[] dk = new int[52]; // decryption subkeys
private byte[] encIv = new byte[8];
private byte[] decIv = new byte[8];

public IDEAK9(byte[] key)
{
 int i;
 for(i=0;i<8;i++)
   ek[i]=((key[2*i]&0xff)<<8)|(key[2*i+1]&0xff);
 /* each further group of 8 comes from the key rotated left by 25 bits */
 for(i=8;i<52;i++)
 {
   int b=i&~7;
   ek[i]=((ek[b+((i+1)&7)-8]<<9)|(ek[b+((i+2)&7)-8]>>>7))&0xffff;
 }
 /* decryption subkeys: inverses in reverse order, the two additive keys swapped in the inner rounds */
 for(int r=0;r<9;r++)
 {
   int e=48-6*r;
   dk[6*r]=inv(ek[e]);
   dk[6*r+1]=(-ek[(r==0||r==8)?e+1:e+2])&0xffff;
   dk[6*r+2]=(-ek[(r==0||r==8)?e+2:e+1])&0xffff;
   dk[6*r+3]=inv(ek[e+3]);
   if(r<8)
   {
     dk[6*r+4]=ek[e-2];
     dk[6*r+5]=ek[e-1];
   }
 }
}

/* multiplication modulo 65537, 0 standing for 65536 */
private static int mul(int a,int b)
{
 if(a==0) return (65537-b)&0xffff;
 if(b==0) return (65537-a)&0xffff;
 long p=(long)a*b;
 int lo=(int)(p&0xffff), hi=(int)(p>>>16);
 return (lo-hi+(lo<hi?1:0))&0xffff;
}

/* multiplicative inverse modulo 65537 */
private static int inv(int x)
{
 if(x<=1) return x;
 return java.math.BigInteger.valueOf(x).modInverse(java.math.BigInteger.valueOf(65537)).intValue()&0xffff;
}

private static void crypt(int[] k,byte in[],int inOffset,byte out[],int outOffset)
{
 int x1=((in[inOffset]&0xff)<<8)|(in[inOffset+1]&0xff);
 int x2=((in[inOffset+2]&0xff)<<8)|(in[inOffset+3]&0xff);
 int x3=((in[inOffset+4]&0xff)<<8)|(in[inOffset+5]&0xff);
 int x4=((in[inOffset+6]&0xff)<<8)|(in[inOffset+7]&0xff);
 int p=0;
 for(int r=0;r<8;r++)
 {
   x1=mul(x1,k[p++]);
   x2=(x2+k[p++])&0xffff;
   x3=(x3+k[p++])&0xffff;
   x4=mul(x4,k[p++]);
   int t2=mul(x1^x3,k[p++]);
   int t1=mul((t2+(x2^x4))&0xffff,k[p++]);
   t2=(t1+t2)&0xffff;
   x1^=t1;
   x4^=t2;
   int s=x2^t2;
   x2=x3^t1;
   x3=s;
 }
 int y1=mul(x1,k[p++]);
 int y2=(x3+k[p++])&0xffff;
 int y3=(x2+k[p++])&0xffff;
 int y4=mul(x4,k[p]);
 out[outOffset]=(byte)(y1>>8); out[outOffset+1]=(byte)y1;
 out[outOffset+2]=(byte)(y2>>8); out[outOffset+3]=(byte)y2;
 out[outOffset+4]=(byte)(y3>>8); out[outOffset+5]=(byte)y3;
 out[outOffset+6]=(byte)(y4>>8); out[outOffset+7]=(byte)y4;
}

@Override
public void blockEncrypt(byte in[],int inOffset, byte out[],int outOffset){
 crypt(ek,in,inOffset,out,outOffset);
}

@Override
public void blockDecrypt(byte in[],int inOffset, byte out[],int outOffset){
 crypt(dk,in,inOffset,out,outOffset);
}

/* CFB: each block is XORed with the encrypted previous cipher block */
@Override
public byte[] Encrypt(byte in_out[],int in_offset)
{
 for(int i=in_offset;i+8<=in_out.length;i+=8)
 {
   crypt(ek,encIv,0,encIv,0);
   for(int j=0;j<8;j++)
     encIv[j]=in_out[i+j]^=encIv[j];
 }
 return in_out;
}

@Override
public byte[] Decrypt(byte out_in[],int out_offset)
{
 for(int i=out_offset;i+8<=out_in.length;i+=8)
 {
   crypt(ek,decIv,0,decIv,0);
   for(int j=0;j<8;j++)
   {
     byte c=out_in[i+j];
     out_in[i+j]^=decIv[j];
     decIv[j]=c;
   }
 }
 return out_in;
}

}
